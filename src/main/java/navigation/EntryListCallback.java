/*
 * Runs once for each entry being restored, setting the shared flag and passing the handler the
 * entry's z value, the saved bundle, the entry and the slice of entries that ends with it.
 */
package navigation;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import k7.v_2;

import l7.t_2;

import y7.x_2;
import y7.y_2;

public final class EntryListCallback implements x7.l_2 {
    public final ArrayList entries;
    public final ObjectToStringCallback handler;
    public final Bundle populateVisibilityState;
    public final x_2 previousPopped;
    public final y_2 range;

    public EntryListCallback(x_2 booleanRef, ArrayList arrayList, y_2 intRef, ObjectToStringCallback objectToStringCallback, Bundle bundle) {
        this.previousPopped = booleanRef;
        this.entries = arrayList;
        this.range = intRef;
        this.handler = objectToStringCallback;
        this.populateVisibilityState = bundle;
    }

    @Override
    public final Object invoke(Object obj) {
        C0.m_2 entry = (C0.m_2) obj;
        y7.j_2.e(entry, "entry");
        this.previousPopped.y = true;
        List list = t_2.y;
        // The shared range marks where the next slice starts: with entries [a, b, c] and range 0,
        // entry b yields [a, b] and moves range to 2, then c yields [c]. Entries must arrive in
        // list order, since one before the current start makes subList throw; an entry not in the
        // list gets t_2.y and leaves range unchanged.
        int indexOf = this.entries.indexOf(entry);
        if (indexOf != -1) {
            y_2 intRef = this.range;
            list = this.entries.subList(intRef.y, indexOf + 1);
            intRef.y = indexOf + 1;
        }
        this.handler.addEntryToBackStack(entry.z, this.populateVisibilityState, entry, list);
        return v_2.a;
    }
}
