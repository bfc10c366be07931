/*
 * Static helpers the UI tests apply to a laid-out screen. describe turns the visible view tree
 * into readable lines through a recursive walk. assertReadable collects every visible face (texts,
 * hinted fields, clickables and images with drawables) and fails on any two whose window
 * rectangles overlap, unless one contains the other. write renders a view into a PNG file, and
 * centre reads the middle pixel of a bitmap drawable. All of them read the hierarchy as laid out,
 * so callers idle the looper first.
 */
package app.minerel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The start's view of a screen: its visible texts and buttons as lines, and a PNG of its window. */
public final class Screens {
    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private Screens() {}

    /** The activity's name, then one line for each shown text, field and button, in layout order. */
    static List<String> describe(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add("screen: " + activity.getClass().getName());
        walk(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void walk(View view, List<String> lines) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is dropped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // The id prints as its resource entry name through name(), or as a number when it has
        // none.
        String id = view.getId() == View.NO_ID ? "" : " #" + name(view);
        // EditText, Button and CompoundButton are all TextViews, so the most specific check comes
        // first; a button line prints even with empty text.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            lines.add("  field" + id + " \"" + field.getText() + "\" hint=\"" + field.getHint() + "\"");
        } else if (view instanceof Button || view instanceof CompoundButton) {
            lines.add("  button" + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                // A plain TextView prints only when it has text, and shows as a button when
                // clickable.
                lines.add((view.isClickable() ? "  button" : "  text") + id + " \"" + text + "\"");
            }
        } else if (view instanceof ImageButton || (view.isClickable() && !(view instanceof ViewGroup))) {
            // Image buttons and clickable leaf views use their content description as label, left
            // out when null.
            CharSequence label = view.getContentDescription();
            lines.add("  button" + id + (label == null ? "" : " \"" + label + "\""));
        }
        // Children are visited in child-index order, which gives the layout order of the lines.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), lines);
            }
        }
    }

    /**
     * The screen can be read and tapped: no two shown texts, images or controls of the window lie
     * over each other (a view over one it holds aside), and each control that the test taps is
     * shown with a size that a finger or a remote's focus reaches.
     */
    public static void assertReadable(View root, View... tapped) {
        List<View> shown = new ArrayList<>();
        faces(root, shown);
        // Each pair of faces is compared once.
        for (int i = 0; i < shown.size(); i++) {
            for (int j = i + 1; j < shown.size(); j++) {
                View a = shown.get(i);
                View b = shown.get(j);
                // Rect.intersects uses strict comparisons, so shared edges do not count:
                // [0,0,100,50] and [0,50,100,90] pass. A container and a face it holds are exempt.
                if (Rect.intersects(bounds(a), bounds(b)) && !holds(a, b) && !holds(b, a)) {
                    throw new AssertionError(label(a) + " " + bounds(a) + " lies over " + label(b) + " " + bounds(b));
                }
            }
        }
        // 16 dp in pixels: 16 px at mdpi density 1, 32 px at density 2.
        float least = 16 * root.getResources().getDisplayMetrics().density;
        for (View control : tapped) {
            // Each tapped control must be shown and reach the minimum in both width and height.
            if (!control.isShown() || control.getWidth() < least || control.getHeight() < least) {
                throw new AssertionError(label(control) + " is not shown with a size: " + bounds(control));
            }
        }
    }

    private static void faces(View view, List<View> shown) {
        // Hidden or zero-sized views are skipped together with their whole subtree.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        // An empty EditText still counts as a face when it has a hint.
        boolean text = view instanceof TextView && (((TextView) view).getText().length() > 0
                || (view instanceof EditText && ((EditText) view).getHint() != null));
        // Clickable containers are faces too; holds keeps them from clashing with their own
        // descendants.
        if (text || view.isClickable() || (view instanceof ImageView && ((ImageView) view).getDrawable() != null)) {
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                faces(group.getChildAt(i), shown);
            }
        }
    }

    private static boolean holds(View outer, View inner) {
        // Climbs the parents until one is not a View (the window's root) or is null.
        for (Object parent = inner.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == outer) {
                return true;
            }
        }
        return false;
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view instanceof EditText) { // a field's text keeps inside its compound paddings, which leave room for its icons
            EditText field = (EditText) view;
            // For a field at x 10, width 200 and compound paddings of 40 on each side, the
            // rectangle runs from x 50 to x 170.
            return new Rect(at[0] + field.getCompoundPaddingLeft(), at[1], at[0] + view.getWidth() - field.getCompoundPaddingRight(), at[1] + view.getHeight());
        }
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String label(View view) {
        String id = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : "#" + name(view);
        return view instanceof TextView ? id + " \"" + ((TextView) view).getText() + "\"" : id;
    }

    private static String name(View view) {
        try {
            // Ids with no resource entry make getResourceEntryName throw, so the raw number is
            // printed instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }

    /** The colour at the middle of an image drawable, as decoded from its resource. */
    public static int centre(Drawable drawable) {
        // The cast fails for any drawable that is not a BitmapDrawable; integer division picks the
        // pixel (2, 2) of a 4×4 bitmap.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Draws the view into a bitmap (real pixels under GraphicsMode NATIVE) and writes a PNG. */
    static File write(View view, String path) throws IOException {
        // Bitmap.createBitmap rejects a zero width or height, so a view that is not laid out draws
        // into a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File(path);
        // Parent directories of the target path are created first.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument does not change its output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
