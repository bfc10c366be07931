/*
 * Runs once for each back stack entry being popped. It first sets y to true on both shared flags,
 * so the caller can tell afterwards that at least one entry was reached. Then it asks the handler
 * to pop that entry with the condition and context captured at construction.
 */
package navigation;

import k7.v_2;

import y7.x_2;

public final class EntryFlagCallback implements x7.l_2 {
    public final boolean condition;
    public final l7.h_2 context;
    public final x_2 hasFragmentNavigated;
    public final ObjectToStringCallback handler;
    public final x_2 previousPopped;

    public EntryFlagCallback(x_2 booleanRef, x_2 booleanRef2, ObjectToStringCallback objectToStringCallback, boolean condition, l7.h_2 context) {
        this.hasFragmentNavigated = booleanRef;
        this.previousPopped = booleanRef2;
        this.handler = objectToStringCallback;
        this.condition = condition;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        C0.m_2 entry = (C0.m_2) obj;
        y7.j_2.e(entry, "entry");
        this.hasFragmentNavigated.y = true;
        this.previousPopped.y = true;
        this.handler.popEntryFromBackStack(entry, this.condition, this.context);
        return v_2.a;
    }
}
