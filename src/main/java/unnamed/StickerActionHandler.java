/*
 * Handles a release on a sticker's lock control. It flips the current sticker's lock flag, swaps
 * the control's icon to match, and redraws the view.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.app.incroyable.valentine_photo_scrapbook.R;
import com.app.incroyable.valentine_photo_scrapbook.sticker.StickerView;

public class StickerActionHandler {
    public Context context;

    public StickerActionHandler(Context context) {
        this.context = context;
    }

    public void onActionUp(StickerView stickerView) {
        StickerItem sticker = stickerView.getCurrentSticker();
        sticker.setLocked(!sticker.isLocked());
        int icon = sticker.isLocked() ? R.mipmap.sticker_lock : R.mipmap.sticker_unlock;
        // Index 3 is taken to be the lock control, so the sticker needs at least four controls;
        // otherwise get(3) throws.
        sticker.getControls().get(3).setDrawable(ContextCompat.getDrawable(context, icon));
        stickerView.invalidate();
    }
}
