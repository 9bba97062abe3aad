/*
 * A colour matrix filter at full intensity, with rows mixing r, g and b into red, green and blue.
 * For example, grey 100 becomes (130, 100, 70).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Sunset: warm orange
public class ImageEffect17 extends GPUImageColorMatrixFilter {

    public ImageEffect17(Context context) {
        super(1.0f, new float[]{1.20f, 0.10f, 0.0f, 0.0f, 0.05f, 0.95f, 0.0f, 0.0f, 0.0f, 0.0f, 0.70f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
