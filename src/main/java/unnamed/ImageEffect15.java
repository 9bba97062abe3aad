/*
 * A colour matrix filter at full intensity, with rows mixing r, g and b into red, green and blue.
 * For example, grey 100 becomes (115, 90, 125).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Viola: purple tint
public class ImageEffect15 extends GPUImageColorMatrixFilter {

    public ImageEffect15(Context context) {
        super(1.0f, new float[]{1.05f, 0.0f, 0.10f, 0.0f, 0.0f, 0.85f, 0.05f, 0.0f, 0.10f, 0.05f, 1.10f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
