/*
 * Holds one Context, fixed at construction, so it can be passed on as a single value.
 */
package navigation;

import android.content.Context;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
