/*
 * A colour matrix filter at full intensity, with rows mixing r, g and b into red, green and blue.
 * For example, grey 100 becomes (125, 95, 105).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Flush: rosy pink blush
public class ImageEffect05 extends GPUImageColorMatrixFilter {

    public ImageEffect05(Context context) {
        super(1.0f, new float[]{1.15f, 0.05f, 0.05f, 0.0f, 0.0f, 0.95f, 0.0f, 0.0f, 0.05f, 0.0f, 1.00f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
