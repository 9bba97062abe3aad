/*
 * A colour matrix filter at full intensity whose rows each sum to 1.10. Pure red (100, 0, 0)
 * becomes (56, 23, 23), pulled toward grey.
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Bleach: desaturated
public class ImageEffect10 extends GPUImageColorMatrixFilter {

    public ImageEffect10(Context context) {
        super(1.0f, new float[]{0.56f, 0.45f, 0.09f, 0.0f, 0.23f, 0.78f, 0.09f, 0.0f, 0.23f, 0.45f, 0.42f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
