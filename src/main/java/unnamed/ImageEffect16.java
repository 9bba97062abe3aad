/*
 * A colour matrix filter at full intensity, with rows mixing r, g and b into red, green and blue.
 * For example, grey 100 becomes (130, 100, 90).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Salmon: pink-orange
public class ImageEffect16 extends GPUImageColorMatrixFilter {

    public ImageEffect16(Context context) {
        super(1.0f, new float[]{1.15f, 0.10f, 0.05f, 0.0f, 0.10f, 0.85f, 0.05f, 0.0f, 0.05f, 0.05f, 0.80f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
