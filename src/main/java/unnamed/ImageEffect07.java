/*
 * A colour matrix filter at full intensity that mixes every output channel from all three inputs.
 * For example, grey 100 becomes about (135, 120, 94).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Vintage: sepia
public class ImageEffect07 extends GPUImageColorMatrixFilter {

    public ImageEffect07(Context context) {
        super(1.0f, new float[]{0.393f, 0.769f, 0.189f, 0.0f, 0.349f, 0.686f, 0.168f, 0.0f, 0.272f, 0.534f, 0.131f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
