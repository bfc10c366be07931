/*
 * View subclass that adds only a constructor taking a context.
 */
package tabs;

import android.content.Context;
import android.view.View;

public final class EmptyTabView extends View {
    public EmptyTabView(Context context) {
        super(context);
    }
}
