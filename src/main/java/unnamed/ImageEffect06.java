/*
 * A colour matrix filter at full intensity whose negative cross terms strengthen each channel
 * against the others. For example, grey 100 becomes (105, 104, 86).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Jolly: vivid warm saturation
public class ImageEffect06 extends GPUImageColorMatrixFilter {

    public ImageEffect06(Context context) {
        super(1.0f, new float[]{1.40f, -0.29f, -0.06f, 0.0f, -0.15f, 1.25f, -0.06f, 0.0f, -0.15f, -0.29f, 1.30f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
