/*
 * A colour matrix filter at full intensity that scales each channel by 1.10 and leaves alpha
 * alone. For example, grey 100 becomes 110.
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Clean: neutral brightening
public class ImageEffect03 extends GPUImageColorMatrixFilter {

    public ImageEffect03(Context context) {
        super(1.0f, new float[]{1.10f, 0.0f, 0.0f, 0.0f, 0.0f, 1.10f, 0.0f, 0.0f, 0.0f, 0.0f, 1.10f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
