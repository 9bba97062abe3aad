// Stand-in for GPUImage's OpenGL renderer (jp.co.cyberagent.android.gpuimage.GPUImage), which needs an OpenGL ES device the test host lacks.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class es5 {

    public Context context;
    public Bitmap bitmap;
    public GPUImageFilter filter;

    public es5(Context context) {
        this.context = context;
    }

    public void f(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void e(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap b() {
        return bitmap;
    }
}
