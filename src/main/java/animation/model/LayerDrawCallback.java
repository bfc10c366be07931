/*
 * Two methods: apply a ColorFilter with a ValueCallback, and draw a layer for a frame.
 */
package animation.model;

import android.graphics.ColorFilter;

import java.util.ArrayList;

public interface LayerDrawCallback {
    void applyColorFilter(ColorFilter colorFilter, value.ValueCallback callback);
    void drawLayer(Layer parentLayer, int frame, ArrayList parents, Layer layer);
}
