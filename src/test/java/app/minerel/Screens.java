package app.minerel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The start's view of a screen: its visible texts and buttons as lines, and a PNG of its window. */
final class Screens {
    private Screens() {}

    /** The activity's name, then one line for each shown text, field and button, in layout order. */
    static List<String> describe(Activity activity) {
        List<String> lines = new ArrayList<>();
        lines.add("screen: " + activity.getClass().getName());
        walk(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void walk(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + name(view);
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            lines.add("  field" + id + " \"" + field.getText() + "\" hint=\"" + field.getHint() + "\"");
        } else if (view instanceof Button || view instanceof CompoundButton) {
            lines.add("  button" + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                lines.add((view.isClickable() ? "  button" : "  text") + id + " \"" + text + "\"");
            }
        } else if (view instanceof ImageButton || (view.isClickable() && !(view instanceof ViewGroup))) {
            CharSequence label = view.getContentDescription();
            lines.add("  button" + id + (label == null ? "" : " \"" + label + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), lines);
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }

    /** Draws the view into a bitmap (real pixels under GraphicsMode NATIVE) and writes a PNG. */
    static File write(View view, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File(path);
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
