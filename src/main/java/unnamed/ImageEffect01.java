/*
 * A colour matrix filter at full intensity; each group of four values mixes r, g and b into one
 * output channel. For example, grey 100 becomes (100, 120, 125).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Aurora: green-cyan glow
public class ImageEffect01 extends GPUImageColorMatrixFilter {

    public ImageEffect01(Context context) {
        super(1.0f, new float[]{0.85f, 0.10f, 0.05f, 0.0f, 0.05f, 1.05f, 0.10f, 0.0f, 0.10f, 0.15f, 1.00f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
