/*
 * A colour matrix filter at full intensity, with rows mixing r, g and b into red, green and blue.
 * For example, grey 100 becomes (115, 105, 95).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Dawn: soft golden pink morning
public class ImageEffect11 extends GPUImageColorMatrixFilter {

    public ImageEffect11(Context context) {
        super(1.0f, new float[]{1.05f, 0.10f, 0.0f, 0.0f, 0.05f, 0.95f, 0.05f, 0.0f, 0.05f, 0.05f, 0.85f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
