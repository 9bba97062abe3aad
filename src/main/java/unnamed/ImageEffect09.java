/*
 * A colour matrix filter at full intensity whose rows each sum to 1.05. For example, (100, 0, 0)
 * gives red 115 and −5 for green and blue, widening channel gaps.
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Glossy: bright with extra contrast in colour
public class ImageEffect09 extends GPUImageColorMatrixFilter {

    public ImageEffect09(Context context) {
        super(1.0f, new float[]{1.15f, -0.05f, -0.05f, 0.0f, -0.05f, 1.15f, -0.05f, 0.0f, -0.05f, -0.05f, 1.15f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
