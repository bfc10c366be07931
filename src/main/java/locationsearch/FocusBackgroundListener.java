package locationsearch;

import android.view.View;

import app.minerel.R;

/**
 * Switches the view's background drawable depending on whether it has focus.
 */
public final class FocusBackgroundListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each call replaces the whole background, so any other background set on the view is
        // lost.
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.circle_shape_connection);
        } else {
            view.setBackgroundResource(R.drawable.circle_shape_non);
        }
    }
}
