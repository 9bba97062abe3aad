/*
 * A colour matrix filter at full intensity, with rows mixing r, g and b into red, green and blue.
 * For example, grey 100 becomes (95, 90, 140).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Indigo: deep blue-violet
public class ImageEffect13 extends GPUImageColorMatrixFilter {

    public ImageEffect13(Context context) {
        super(1.0f, new float[]{0.80f, 0.0f, 0.15f, 0.0f, 0.0f, 0.80f, 0.10f, 0.0f, 0.15f, 0.10f, 1.15f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
