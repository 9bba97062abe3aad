/*
 * A colour matrix filter at full intensity whose negative terms push each channel away from the
 * others. For example, grey 100 becomes (100, 105, 93).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Fresh: saturated with a green lift
public class ImageEffect04 extends GPUImageColorMatrixFilter {

    public ImageEffect04(Context context) {
        super(1.0f, new float[]{1.20f, -0.17f, -0.03f, 0.0f, -0.09f, 1.17f, -0.03f, 0.0f, -0.09f, -0.18f, 1.20f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
