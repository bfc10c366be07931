/*
 * Orders solver variables by ascending id, as GoalRow's sort needs.
 */
package app.minerel.core;

import java.util.Comparator;

public final class VariableComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        return ((SolverVariable) o).id - ((SolverVariable) o2).id;
    }
}
