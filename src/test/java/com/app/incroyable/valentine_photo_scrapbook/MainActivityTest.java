package com.app.incroyable.valentine_photo_scrapbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.incroyable.valentine_photo_scrapbook.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchListsTheAssetStickers() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && MainActivity.stickers.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(21, MainActivity.stickers.size());
        assertTrue(MainActivity.stickers.get(0).getName().startsWith("sticker1/"));
    }
}
