// Stand-in for GPUImage's renderer (jp.co.cyberagent.android.gpuimage.GPUImage), which needs an OpenGL ES device the test host lacks; same members, so only the import differs.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    public Context context;
    public Bitmap bitmap;
    public GPUImageFilter filter;

    public GPUImage(Context context) {
        this.context = context;
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Returns the image unfiltered; GPUImage renders it through the set filter.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return bitmap;
    }
}
