/*
 * Keeps a solver objective row as a list of variables, each carrying a nine-slot coefficient
 * vector that is compared slot by slot from index 8 down. addVariable and removeVariable maintain
 * the list and each variable's inGoal flag. pickPivot scans the list for the smallest vector whose
 * highest non-zero slot is negative, and updateFromRow substitutes a pivot row into the goal.
 * pickPivot, updateFromRow and toString all reuse the single cursor object as a temporary, so
 * cursor, variables and scratch must be assigned before these run, since the constructor only
 * passes on to Row.
 */
package app.minerel.core;

import java.util.Arrays;

import util.BundleUtils;

public final class GoalRow extends Row {
    /**
     * Lets one variable's coefficient vector be printed; GoalRow points the single shared instance
     * at each variable in turn.
     */
    public final class Cursor2 {
        public SolverVariable variable;

        @Override
        public final String toString() {
            String s = "[ ";
            // All nine slots are written in index order 0 to 8, followed by the variable; with no
            // variable only the brackets and null appear.
            if (variable != null) {
                for (int i = 0; i < 9; i++) {
                    s = BundleUtils.toBuilder(s).append(variable.coefficients[i]).append(" ").toString();
                }
            }
            return BundleUtils.appendSuffix(s, "] ").append(variable).toString();
        }
    }

    /**
     * Only indexes 0 to size-1 are live; removeVariable shifts entries left without clearing the
     * freed slot.
     */
    public SolverVariable[] variables;

    /**
     * Work buffer for the sort in addVariable; the growth step keeps it longer than variables.
     */
    public SolverVariable[] scratch;

    public int size;

    public Cursor2 cursor;

    public GoalRow(CustomTabsSessionWrapper customTabsSessionWrapper) {
        super(customTabsSessionWrapper);
    }

    // Returns the non-excluded variable whose coefficients, compared from index 8 down, are smallest;
    // the first pick needs a negative leading coefficient. Null if there is none.
    @Override
    public final SolverVariable pickPivot(boolean[] zArr) {
        int i = -1;
        for (int i2 = 0; i2 < this.size; i2++) {
            SolverVariable solverVariable = this.variables[i2];
            if (!zArr[solverVariable.id]) {
                this.cursor.variable = solverVariable;
                // Until a candidate exists, a variable qualifies only if its highest non-zero slot
                // is negative: slot 8 = 0 and slot 7 = -2 is taken, slot 8 = 0 and slot 7 = 3 is
                // skipped, and an all-zero vector is skipped.
                if (i == -1) {
                    for (int i3 = 8; i3 >= 0; i3--) {
                        float f = this.cursor.variable.coefficients[i3];
                        if (f <= 0.0f) {
                            if (f < 0.0f) {
                                i = i2;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    // A later variable replaces the candidate only when it is smaller at the first
                    // slot, from 8 down, where the two differ: best slot 8 = -1 against new slot 8
                    // = -3 switches to the new one, and equal vectors keep the earlier entry.
                    SolverVariable solverVariable2 = this.variables[i];
                    for (int i4 = 8; i4 >= 0; i4--) {
                        float f2 = solverVariable2.coefficients[i4];
                        float f3 = this.cursor.variable.coefficients[i4];
                        if (f3 == f2) {
                            continue;
                        } else if (f3 < f2) {
                            i = i2;
                        }
                        break;
                    }
                }
            }
        }
        // Null when zArr, indexed by variable id, excludes every variable or when no vector has a
        // negative leading slot.
        if (i == -1) {
            return null;
        }
        return this.variables[i];
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final void updateFromRow(LinearSystem linearSystem, Row row, boolean z) {
        SolverVariable solverVariable = row.pivot;
        if (solverVariable == null) {
            return;
        }
        RowEntries rowEntries = row.entries;
        int count = rowEntries.getCount();
        for (int i = 0; i < count; i++) {
            SolverVariable variable = rowEntries.getVariable(i);
            float value = rowEntries.getValue(i);
            this.cursor.variable = variable;
            // A variable already in the goal gets value times the pivot's vector added slot by
            // slot, and results under 1e-4 in magnitude are snapped to zero: 0.5 + 1 × -0.49995 =
            // 0.00005 becomes 0. A vector left all zero removes the variable.
            if (variable.inGoal) {
                boolean z2 = true;
                for (int i2 = 0; i2 < 9; i2++) {
                    float f = this.cursor.variable.coefficients[i2];
                    float f2 = solverVariable.coefficients[i2];
                    float[] fArr = this.cursor.variable.coefficients;
                    float f3 = (f2 * value) + f;
                    fArr[i2] = f3;
                    if (Math.abs(f3) < 1.0E-4f) {
                        this.cursor.variable.coefficients[i2] = 0.0f;
                    } else {
                        z2 = false;
                    }
                }
                if (z2) {
                    removeVariable(this.cursor.variable);
                }
            } else {
                // A variable not yet in the goal has its vector overwritten, not added to, with
                // value times the pivot's vector, with small products snapped to zero, and it is
                // then appended.
                for (int i3 = 0; i3 < 9; i3++) {
                    float f4 = solverVariable.coefficients[i3];
                    if (f4 != 0.0f) {
                        float f5 = f4 * value;
                        if (Math.abs(f5) < 1.0E-4f) {
                            f5 = 0.0f;
                        }
                        this.cursor.variable.coefficients[i3] = f5;
                    } else {
                        this.cursor.variable.coefficients[i3] = 0.0f;
                    }
                }
                addVariable(variable);
            }
            this.constant = (row.constant * value) + this.constant;
        }
        // The pivot is dropped last, once its contribution has been expressed through the row's
        // other variables.
        removeVariable(solverVariable);
    }

    public final void addVariable(SolverVariable solverVariable) {
        int i = this.size;
        int i2 = i + 1;
        SolverVariable[] solverVariableArr = this.variables;
        // Growth doubles variables and then makes scratch twice the new length, so at length 8 the
        // ninth add gives 16 and 32. A zero-length variables array would stay at zero.
        if (i2 > solverVariableArr.length) {
            this.variables = (SolverVariable[]) Arrays.copyOf(solverVariableArr, solverVariableArr.length * 2);
            SolverVariable[] solverVariableArr2 = this.variables;
            this.scratch = (SolverVariable[]) Arrays.copyOf(solverVariableArr2, solverVariableArr2.length * 2);
        }
        SolverVariable[] solverVariableArr3 = this.variables;
        int i3 = this.size;
        solverVariableArr3[i3] = solverVariable;
        this.size = i3 + 1;
        if (this.size > 1 && solverVariableArr3[i3].id > solverVariable.id) {
            int i4 = 0;
            int i5;
            while (true) {
                i5 = this.size;
                if (i4 >= i5) {
                    break;
                }
                this.scratch[i4] = this.variables[i4];
                i4++;
            }
            Arrays.sort(this.scratch, 0, i5, new VariableComparator());
            for (int i6 = 0; i6 < this.size; i6++) {
                this.variables[i6] = this.scratch[i6];
            }
        }
        // Nothing here checks for duplicates; updateFromRow only appends variables whose inGoal is
        // false.
        solverVariable.inGoal = true;
        solverVariable.addToGoal(this);
    }

    public final void removeVariable(SolverVariable solverVariable) {
        // The search goes by identity and stops at the first match, and shifting the tail keeps
        // the remaining order. A variable that is absent is ignored.
        for (int i = 0; i < this.size; i++) {
            if (this.variables[i] == solverVariable) {
                for (int i2 = i; i2 < this.size - 1; i2++) {
                    SolverVariable[] solverVariableArr = this.variables;
                    solverVariableArr[i2] = solverVariableArr[i2 + 1];
                }
                this.size--;
                solverVariable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        String string = " goal -> (" + this.constant + ") : ";
        // The cursor still points at the last variable after printing.
        for (int i = 0; i < this.size; i++) {
            this.cursor.variable = this.variables[i];
            string = string + this.cursor + " ";
        }
        return string;
    }
}
