/*
 * Describes one control on a sticker: the icon it draws, an int gravity kept for whatever places
 * it, and an optional action handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class StickerControl {
    public Drawable drawable;
    public int gravity;
    /**
     * Stays null until setActionHandler is called; the constructor never sets it.
     */
    public StickerActionHandler actionHandler;

    public StickerControl(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getGravity() {
        return gravity;
    }

    public void setActionHandler(StickerActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    public StickerActionHandler getActionHandler() {
        return actionHandler;
    }
}
