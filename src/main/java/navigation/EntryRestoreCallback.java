/*
 * Restores an entry under a destination fixed at construction rather than the entry's own. It sets
 * the shared flag, then has the handler add the entry with that destination, the saved bundle and
 * the list t_2.y, never a slice of other entries.
 */
package navigation;

import android.os.Bundle;

import k7.v_2;

import l7.t_2;

import y7.x_2;

public final class EntryRestoreCallback implements x7.l_2 {
    public final C0.x_2 destination;
    public final ObjectToStringCallback handler;
    public final Bundle populateVisibilityState;
    public final x_2 previousPopped;

    public EntryRestoreCallback(x_2 booleanRef, ObjectToStringCallback objectToStringCallback, C0.x_2 destination, Bundle bundle) {
        this.previousPopped = booleanRef;
        this.handler = objectToStringCallback;
        this.destination = destination;
        this.populateVisibilityState = bundle;
    }

    @Override
    public final Object invoke(Object obj) {
        C0.m_2 entry = (C0.m_2) obj;
        y7.j_2.e(entry, "it");
        this.previousPopped.y = true;
        t_2 emptyList = t_2.y;
        this.handler.addEntryToBackStack(this.destination, this.populateVisibilityState, entry, emptyList);
        return v_2.a;
    }
}
