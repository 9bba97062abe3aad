/*
 * Robolectric tests for the scrapbook editor. `TestSupport.openEditor` launches it with image
 * files, and each file becomes a sticker in the static `StickerView.stickers` list. The tests
 * cover the overlay shown on first launch, selecting and dragging a pick, the tool drawer, saving
 * and sharing the canvas as a PNG, and closing panels one at a time with back presses.
 */
package com.app.incroyable.valentine_photo_scrapbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.incroyable.valentine_photo_scrapbook.activity.ScrapbookActivity;
import com.app.incroyable.valentine_photo_scrapbook.activity.ShareActivity;
import com.app.incroyable.valentine_photo_scrapbook.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import unnamed.AppState;
import unnamed.StickerItem;

@RunWith(RobolectricTestRunner.class)
public class ScrapbookActivityTest {
    @Test
    public void openPlacesThePicksAsImageStickersAndShowsTheOverlayOnce() throws Exception {
        // The two images differ in both color and orientation.
        File red = TestSupport.writeImage("red.png", 200, 100, Color.RED);
        File blue = TestSupport.writeImage("blue.png", 100, 200, Color.BLUE);
        ScrapbookActivity activity = TestSupport.openEditor(red, blue);
        assertEquals(2, StickerView.stickers.size());
        assertEquals(2, StickerView.stickers.get(0).getType());
        assertEquals(Color.RED, StickerView.stickers.get(0).getBitmap().getPixel(5, 5));
        assertNotNull(activity.bgImage.getBackground());
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        // Tapping the overlay dismisses it. After that, a fresh editor shows no dialog at all.
        overlay.findViewById(R.id.overlayLayout).performClick();
        ShadowDialog.reset();
        TestSupport.openEditor(red);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Opens the editor with a single 200x100 red pick.
     */
    static ScrapbookActivity open() throws Exception {
        return TestSupport.openEditor(TestSupport.writeImage("red.png", 200, 100, Color.RED));
    }

    @Test
    public void touchSelectsAndDragsAPick() throws Exception {
        ScrapbookActivity a = open();
        // The newly placed pick starts out as the current sticker.
        StickerItem s = a.stickerView.getCurrentSticker();
        float[] c = s.getMappedCenter();
        // Touching an empty spot with no movement clears the selection.
        StickerViewTest.drag(a.stickerView, new float[]{1, 1}, 0, 0);
        assertNull(a.stickerView.getCurrentSticker());
        // Dragging from the center by the offset moves the center to exactly (100,150), within
        // 0.01.
        StickerViewTest.drag(a.stickerView, c, 100 - c[0], 150 - c[1]);
        assertSame(s, a.stickerView.getCurrentSticker());
        assertArrayEquals(new float[]{100, 150}, s.getMappedCenter(), 0.01f);
    }

    // Draws frames as the phone does, so the drawer's slide runs.
    static void frames(ScrapbookActivity a) {
        // Each of the 40 frames advances 25 ms and draws the window into a bitmap of its own size,
        // covering 1 s in total.
        View d = a.getWindow().getDecorView();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void theDrawerListsTheTenToolsAndARowRunsItsToolAndCloses() throws Exception {
        ScrapbookActivity a = open();
        a.drawerLayout.openDrawer(a.leftDrawer);
        frames(a);
        assertTrue(a.drawerLayout.isDrawerOpen(a.leftDrawer));
        // The open drawer holds ten rows, and row 6 is Frame.
        assertEquals(10, a.leftDrawer.getChildCount());
        View frame = a.leftDrawer.getChildAt(6);
        assertEquals("Frame", ((TextView) frame.findViewById(R.id.menuName)).getText().toString());
        frame.performClick();
        frames(a);
        assertEquals(View.VISIBLE, a.frameLayout.getVisibility());
        assertFalse(a.drawerLayout.isDrawerOpen(a.leftDrawer));
        // A closed drawer holds no rows.
        assertEquals(0, a.leftDrawer.getChildCount());
    }

    @Test
    public void doneSavesTheCanvasAsPngAndShareActivityShowsAndSharesIt() throws Exception {
        ScrapbookActivity a = open();
        // A green background lets the saved PNG be checked at a corner pixel that the pick does
        // not cover.
        a.bgImage.setBackgroundColor(Color.GREEN);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        // Without storage permission, Done only requests it. The wait is needed because saving
        // runs off the main thread.
        TestSupport.waitFor(() -> shadowOf(a).getLastRequestedPermission() != null);
        shadowOf(a).getNextStartedActivity(); // the permission request, and no share screen after it
        assertNull(shadowOf(a).getNextStartedActivity());
        // With permission granted, Done saves the PNG into cache/Img and opens the share screen
        // with its path.
        TestSupport.grantStorage();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_done));
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent open = shadowOf(a).getNextStartedActivity();
        File png = new File(open.getStringExtra(AppState.EXTRA_FILE_PATH));
        assertEquals(new File(a.getCacheDir(), "Img"), png.getParentFile());
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(png.getPath()).getPixel(1, 1));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        ImageView image = share.findViewById(R.id.imageView);
        assertEquals(Color.GREEN, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));
        // Share starts a chooser whose SEND intent carries a content URI that reads back the same
        // PNG.
        share.findViewById(R.id.btnShare).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Color.GREEN, BitmapFactory.decodeStream(share.getContentResolver().openInputStream(uri)).getPixel(1, 1));
    }

    @Test
    public void backClosesOnePanelPerPressInOrderThenLeaves() throws Exception {
        ScrapbookActivity a = open();
        // The panels are listed in the order back presses close them.
        View[] panels = {a.stickerFullLayout, a.cropLayout, a.blurLayout, a.bgLayout, a.bgCustomLayout, a.frameLayout, a.filterLayout, a.borderLayout};
        for (View p : panels) {
            p.setVisibility(View.VISIBLE);
        }
        // Each press hides the first panel still visible, in this order, without finishing. Once
        // every panel is hidden, one more press finishes the activity.
        for (View p : panels) {
            assertEquals(View.VISIBLE, p.getVisibility());
            a.onBackPressed();
            assertEquals(View.GONE, p.getVisibility());
            assertFalse(a.isFinishing());
        }
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
