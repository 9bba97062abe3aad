package com.app.incroyable.valentine_photo_scrapbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;

import com.app.incroyable.valentine_photo_scrapbook.activity.ScrapbookActivity;
import com.app.incroyable.valentine_photo_scrapbook.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScrapbookActivityTest {
    @Test
    public void openPlacesThePicksAsImageStickersAndShowsTheOverlayOnce() throws Exception {
        File red = TestSupport.writeImage("red.png", 200, 100, Color.RED);
        File blue = TestSupport.writeImage("blue.png", 100, 200, Color.BLUE);
        ScrapbookActivity activity = TestSupport.openEditor(red, blue);
        assertEquals(2, StickerView.stickers.size());
        assertEquals(2, StickerView.stickers.get(0).getType());
        assertEquals(Color.RED, StickerView.stickers.get(0).getBitmap().getPixel(5, 5));
        assertNotNull(activity.bgImage.getBackground());
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        overlay.findViewById(R.id.overlayLayout).performClick();
        ShadowDialog.reset();
        TestSupport.openEditor(red);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
