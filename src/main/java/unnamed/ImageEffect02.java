/*
 * A colour matrix filter at full intensity, with rows mixing r, g and b into red, green and blue.
 * For example, grey 100 becomes (100, 100, 115).
 */
package unnamed;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

// Nyc: cool, slightly muted city tone
public class ImageEffect02 extends GPUImageColorMatrixFilter {

    public ImageEffect02(Context context) {
        super(1.0f, new float[]{0.80f, 0.15f, 0.05f, 0.0f, 0.10f, 0.80f, 0.10f, 0.0f, 0.10f, 0.15f, 0.90f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f});
    }
}
