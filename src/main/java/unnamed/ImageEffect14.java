/*
 * A colour matrix filter at full intensity whose heavy cross terms blend the channels together.
 * For example, grey 100 becomes (116, 115, 115).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Blanch: pale washed-out
public class ImageEffect14 extends GPUImageColorMatrixFilter {

    public ImageEffect14(Context context) {
        super(1.0f, new float[]{0.75f, 0.34f, 0.07f, 0.0f, 0.17f, 0.91f, 0.07f, 0.0f, 0.17f, 0.34f, 0.64f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
