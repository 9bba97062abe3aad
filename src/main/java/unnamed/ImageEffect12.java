/*
 * A colour matrix filter at full intensity whose rows each sum to 1.10. For example, grey 100
 * becomes 110 in every channel, while pure colours blend together.
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Cotton: soft bright pastel
public class ImageEffect12 extends GPUImageColorMatrixFilter {

    public ImageEffect12(Context context) {
        super(1.0f, new float[]{0.87f, 0.19f, 0.04f, 0.0f, 0.10f, 0.96f, 0.04f, 0.0f, 0.10f, 0.19f, 0.81f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
