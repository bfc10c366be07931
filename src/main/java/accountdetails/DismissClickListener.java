/*
 * Dialog button listener in which kinds 2 and 4, and any value outside 0 to 5, call dismiss, while
 * 0, 1, 3 and 5 take no action.
 */
package accountdetails;

import android.content.DialogInterface;

/**
 * Dialog button listener that, depending on {@code kind}, either dismisses the
 * dialog or does nothing.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * Kind 1 is the value the dialogs in this package pass for their negative buttons.
     */
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            default:
                dialog.dismiss();
                break;
            case 0:
                break;
            case 1:
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                break;
        }
    }

    private void ignoreClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
