/*
 * Static hand-off points between activities: an intent extra key and a bitmap slot that stay set
 * while the process lives.
 */
package unnamed;

import android.graphics.Bitmap;

public class AppState {
    /**
     * Intent extra holding the path of a saved PNG, read by ShareActivity.
     */
    public static final String EXTRA_FILE_PATH = "filePath";
    /**
     * The bitmap AddTextActivity made from the typed text, picked up by the editor on request 3.
     */
    public static Bitmap pendingTextBitmap;
}
