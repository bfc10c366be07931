/*
 * Turns an AtomDataManager and a DnsSortComparator into a one-argument function whose invoke takes
 * a List and passes it to the city ping action when kind is 0, or to the country ping action
 * otherwise.
 */
package app.minerel.common.atom.bpc;

import sorting.DnsSortComparator;

import java.util.List;

import functions.Function1;

public final class AtomDataManagerListFunction implements Function1 {
    // Selects whether cities or countries are pinged
    public final int kind;

    public final AtomDataManager manager;

    public final DnsSortComparator source;

    public AtomDataManagerListFunction(AtomDataManager manager, DnsSortComparator source, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.source = source;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // A non-List argument throws ClassCastException here, before either action runs.
        List list = (List) value;
        switch (kind) {
            case 0:
                return AtomDataManager.pingCitiesAction(this.manager, this.source, list);
            default:
                return AtomDataManager.pingCountriesAction(this.manager, this.source, list);
        }
    }
}
