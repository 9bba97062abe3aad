/*
 * A StickerItem built straight from a drawable; it adds no behaviour of its own.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableSticker extends StickerItem {
    public DrawableSticker(Drawable drawable) {
        super(drawable);
    }
}
