/*
 * Drives the scrapbook editor the way a user would: opens it on generated pictures, taps drawer
 * tools by name, taps rows in the tool panels, and feeds picked files back through
 * onActivityResult. The checks then read the editor's views, the shared StickerView.stickers list
 * and the shown bitmaps. These static lists carry over between steps, so several tests reset or
 * reopen before asserting.
 */
package com.app.incroyable.valentine_photo_scrapbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.incroyable.valentine_photo_scrapbook.activity.*;
import com.app.incroyable.valentine_photo_scrapbook.sticker.StickerView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;

import unnamed.*;

/** The editor's tools, run from the drawer menu and their panels. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    /**
     * The same value as Activity.RESULT_OK, which is −1.
     */
    static final int OK = -1;
    ScrapbookActivity a;

    // A 200 x 100 picture, red with a right half of the given colour
    static File pic(String name, int right) throws Exception {
        // Columns 0–99 are red and 100–199 take the given colour, so (150, 50) reads the right
        // half and (99, 50) is the last red pixel before the edge.
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        Paint p = new Paint();
        p.setColor(right);
        new Canvas(b).drawRect(100, 0, 200, 100, p);
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so pixel checks later see the exact colours drawn here.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    void open(File... files) {
        // Storage is granted first so the editor's permission check passes when it opens.
        TestSupport.grantStorage();
        a = TestSupport.openEditor(files);
    }

    // Slides the drawer open and taps the tool's row
    void tool(String name) {
        a.drawerToggle.onDrawerSlide(a.leftDrawer, 1f);
        for (int i = 0; i < a.leftDrawer.getChildCount(); i++) {
            View row = a.leftDrawer.getChildAt(i);
            // Rows are matched by their visible name, so a misspelled tool clicks nothing and the
            // following checks fail.
            if (((TextView) row.findViewById(R.id.menuName)).getText().toString().equals(name)) {
                row.performClick();
            }
        }
        TestSupport.idle();
    }

    static void tap(View list, int p) {
        RecyclerView rv = (RecyclerView) list;
        // RecyclerView creates holders only during layout, so it is measured and laid out at
        // 800×800 after scrolling; otherwise findViewHolderForAdapterPosition returns null.
        int spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        rv.scrollToPosition(p);
        rv.measure(spec, spec);
        rv.layout(0, 0, 800, 800);
        rv.findViewHolderForAdapterPosition(p).itemView.performClick();
        TestSupport.idle();
    }

    void click(int id) {
        a.findViewById(id).performClick();
        TestSupport.idle();
    }

    int request() {
        // Each call takes the next recorded start-for-result, so calling it twice reads two
        // different starts.
        return shadowOf(a).getNextStartedActivityForResult().requestCode;
    }

    void pick(int request, File f) {
        // Skips the real picker by handing the editor a file Uri as if the user had chosen it.
        a.onActivityResult(request, OK, new Intent().setData(Uri.fromFile(f)));
    }

    static StickerItem sticker(int i) {
        // Index 0 is the picture the editor opened with, and later additions follow it.
        return StickerView.stickers.get(i);
    }

    static Bitmap shown(int i) {
        return ((BitmapDrawable) sticker(i).getDrawable()).getBitmap();
    }

    static void visible(View v, boolean on) {
        assertEquals(on ? View.VISIBLE : View.GONE, v.getVisibility());
    }

    static void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Reset so the next check cannot pass on an older toast.
        ShadowToast.reset();
    }

    Bitmap bg() {
        return ((BitmapDrawable) a.bgImage.getBackground()).getBitmap();
    }

    Bitmap res(int id) {
        return BitmapFactory.decodeResource(a.getResources(), id);
    }

    @Test
    public void addImageMakesThePickAnImageSticker() throws Exception {
        open(pic("a.png", Color.RED));
        tool("Add Image");
        // Add Image starts its picker with request code 1.
        assertEquals(1, request());
        pick(1, pic("b.png", Color.BLUE));
        // Type 2 marks an image sticker; the blue check hits the right half of the picked picture.
        assertEquals(2, sticker(1).getType());
        assertEquals(Color.BLUE, shown(1).getPixel(150, 50));
        // A file that cannot be read is refused with a toast, and the sticker count stays at 2.
        pick(1, new File("/none.png"));
        toast("Select another image");
        assertEquals(2, StickerView.stickers.size());
    }

    @Test
    public void backgroundAndPatternPanelsSetTheBackground() throws Exception {
        open();
        tool("Background");
        visible(a.bgCustomLayout, true);
        // Thirteen built-in backgrounds; tapping row 3 must show the background3 resource.
        assertEquals(13, a.bgCustomRecyclerView.getAdapter().getItemCount());
        tap(a.bgCustomRecyclerView, 3);
        assertTrue(bg().sameAs(res(R.drawable.background3)));
        tool("Pattern");
        visible(a.bgLayout, true);
        // Pattern row 0 opens a colour dialog, where the red swatch is found by its tag.
        tap(a.bgRecyclerView, 0);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(Color.RED).performClick();
        assertEquals(Color.RED, ((ColorDrawable) a.bgImage.getBackground()).getColor());
        // Pattern row 3 shows pattern4 and tiles it with REPEAT.
        tap(a.bgRecyclerView, 3);
        assertTrue(bg().sameAs(res(R.drawable.pattern4)));
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) a.bgImage.getBackground()).getTileModeX());
    }

    void blurPick(String name, int right) throws Exception {
        tool("Blur");
        // Blur picks with request code 2 and shows progress until it finishes, so the test waits
        // for the dialog to close.
        assertEquals(2, request());
        pick(2, pic(name, right));
        TestSupport.waitFor(() -> !a.progressDialog.isShowing());
        visible(a.blurLayout, true);
        assertFalse(a.progressDialog.isShowing());
        assertEquals(right, a.blurCropView.bitmap.getPixel(190, 50));
    }

    @Test
    public void blurPanelBlursTurnsAndSetsTheBackground() throws Exception {
        open();
        blurPick("c.png", Color.BLUE);
        Bitmap source = a.blurSourceBitmap;
        a.blurSeekBar.setProgress(8);
        TestSupport.waitFor(() -> !a.progressDialog.isShowing());
        assertEquals("8", a.blurPercentageText.getText().toString());
        // Pixel 99 sits on the red/blue edge, so blurring changes it; pixel 10 is far from the
        // edge and stays red.
        assertNotEquals(source.getPixel(99, 50), a.blurCropView.bitmap.getPixel(99, 50));
        assertEquals(Color.RED, a.blurCropView.bitmap.getPixel(10, 50));
        a.blurSeekBar.setProgress(0);
        // Progress 0 shows the source bitmap object itself, with no blurred copy.
        assertSame(source, a.blurCropView.bitmap);
        click(R.id.blurRight);
        // Turning a 200×100 picture right makes its width the old height.
        assertEquals(source.getHeight(), a.blurCropView.bitmap.getWidth());
        click(R.id.blurCheck);
        assertSame(a.blurCropView.bitmap, bg());
        visible(a.blurLayout, false);
        blurPick("h.png", Color.GREEN);
        // Closing after a fresh pick hides the panel without applying anything.
        click(R.id.blurClose);
        visible(a.blurLayout, false);
    }

    @Test
    public void borderFramesTheSelectedImageStickerByItsWidth() throws Exception {
        open(pic("e.png", Color.BLUE));
        tool("Border");
        visible(a.borderLayout, true);
        Bitmap base = sticker(0).getBitmap();
        int w = base.getWidth();
        a.radioButtons[0].performClick();
        // A width choice with no colour picked yet only shows a toast.
        toast("Please pick color");
        tap(a.borderRecyclerView, 2);
        // Width option 0 adds 4 pixels per side (w + 8), and colour row 2 draws black.
        assertEquals(w + 8, shown(0).getWidth());
        assertEquals(Color.BLACK, shown(0).getPixel(0, 0));
        a.radioButtons[3].performClick();
        // Option 3 adds 16 pixels per side, so (15, 15) still falls inside the black border.
        assertEquals(w + 32, shown(0).getWidth());
        assertEquals(Color.BLACK, shown(0).getPixel(15, 15));
        // Borders are drawn onto a new bitmap; the sticker's stored bitmap stays the same object.
        assertSame(base, sticker(0).getBitmap());
        tap(a.borderRecyclerView, 0);
        assertEquals(w, shown(0).getWidth());
        // Reopening with no image sticker: both the colour and width taps only toast, and the
        // default width option 2 stays checked.
        open();
        tap(a.borderRecyclerView, 2);
        toast(a.getString(R.string.select));
        a.radioButtons[5].performClick();
        toast(a.getString(R.string.select));
        assertTrue(a.radioButtons[2].isChecked());
    }

    @Test
    public void cropModesCutTheSelectedImageSticker() throws Exception {
        open();
        tool("Crop");
        // With no image sticker, Crop shows a toast and its panel stays hidden.
        toast(a.getString(R.string.select));
        visible(a.cropLayout, false);
        open(pic("f.png", Color.BLUE));
        tool("Crop");
        visible(a.cropLayout, true);
        for (int i = 0; i < 7; i++) {
            tap(a.cropRecyclerView, i);
            // Each row sets the crop view to that list entry's mode, in list order.
            assertEquals(ScrapbookData.getCrops().get(i).getCropMode(), a.cropView.getCropMode());
        }
        int h = shown(0).getHeight();
        click(R.id.cropCheck);
        visible(a.cropLayout, false);
        assertEquals(h, shown(0).getHeight());
        // The last row tapped, 6, keeps the height and gives a 16:9 width; for example, h = 90
        // gives 160.
        assertEquals(h * 16 / 9, shown(0).getWidth());
        // The crop result becomes the new source bitmap, so later filters start from the cropped
        // picture.
        assertSame(shown(0), sticker(0).getSourceBitmap());
        tool("Crop");
        tap(a.cropRecyclerView, 2);
        click(R.id.cropRight);
        click(R.id.cropCheck);
        // A square crop stays square after turning right.
        assertEquals(shown(0).getHeight(), shown(0).getWidth());
    }

    @Test
    public void frameListShowsAndHidesAFrame() throws Exception {
        open();
        tool("Frame");
        visible(a.frameLayout, true);
        // Twenty frames plus the "None" row; row 5 must show frame5.
        assertEquals(21, a.frameRecyclerView.getAdapter().getItemCount());
        tap(a.frameRecyclerView, 5);
        visible(a.frameImage, true);
        assertTrue(((BitmapDrawable) a.frameImage.getDrawable()).getBitmap().sameAs(res(R.drawable.frame5)));
        tap(a.frameRecyclerView, 0);
        visible(a.frameImage, false);
    }

    @Test
    public void eachFilterReplacesTheImageStickerFromItsSource() throws Exception {
        open();
        tool("Filter");
        tap(a.filterRecyclerView, 1);
        // Tapping a filter with no image sticker shows a toast.
        toast(a.getString(R.string.select));
        open(pic("g.png", Color.BLUE));
        Bitmap source = sticker(0).getSourceBitmap();
        tool("Filter");
        // Row 0 plus 30 effects, matching createEffect's indexes 0 to 30.
        assertEquals(31, a.filterRecyclerView.getAdapter().getItemCount());
        for (int i = 0; i < 31; i++) {
            StickerItem before = sticker(0);
            tap(a.filterRecyclerView, i);
            assertNotSame(before, sticker(0));
            // Each filter builds a new sticker from the unchanged source, so filters never stack
            // on each other.
            assertSame(source, sticker(0).getSourceBitmap());
            assertEquals(2, sticker(0).getType());
        }
    }

    @Test
    public void effectIndexesAndBlurRadiusRules() throws Exception {
        open();
        for (int i = 1; i < 31; i++) {
            Object e = ScrapbookData.createEffect(i, a);
            if (i < 18) {
                // Indexes 1 to 17 map by number to ImageEffect01 to ImageEffect17; %02d pads 1 to
                // "01".
                assertEquals(String.format("ImageEffect%02d", i), e.getClass().getSimpleName());
            } else {
                Field f = e.getClass().getDeclaredField("rgbCompositeControlPoints");
                f.setAccessible(true);
                // Indexes 18 to 30 must expose rgbCompositeControlPoints, and the y of the second
                // point must not be within 0.01 of 0.5.
                assertNotEquals(0.5f, ((PointF[]) f.get(e))[1].y, 0.01f);
            }
        }
        assertEquals("GPUImageFilter", ScrapbookData.createEffect(0, a).getClass().getSimpleName());
        // Indexes outside 0 to 30 give null.
        assertNull(ScrapbookData.createEffect(31, a));
        assertNull(ScrapbookData.createEffect(-1, a));
        Bitmap b = BitmapFactory.decodeFile(pic("d.png", Color.BLUE).getPath());
        // Radius 0 gives null; the scale factor sets the output size, so 0.5 turns height 100 into
        // 50.
        assertNull(ScrapbookActivity.blurBitmap(b, 1f, 0));
        assertEquals(200, ScrapbookActivity.blurBitmap(b, 1f, 3).getWidth());
        assertEquals(50, ScrapbookActivity.blurBitmap(b, 0.5f, 3).getHeight());
        // Blurring leaves the input bitmap's pixels unchanged.
        assertEquals(Color.RED, b.getPixel(99, 50));
    }

    StickerFragment page(int p) {
        // The page is switched without animation, and the looper is idled so the fragment's view
        // exists before it is read.
        a.stickerViewPager.setCurrentItem(p, false);
        TestSupport.idle();
        return (StickerFragment) ((FragmentPagerItemAdapter) a.stickerViewPager.getAdapter()).getPage(p);
    }

    @Test
    public void stickerPanelTabsSelectAddAndClose() throws Exception {
        open();
        // The shared list and counter are static, so they are reset before this test.
        MainActivity.stickers = ScrapbookData.getStickerDataList(a);
        MainActivity.stickerCount = 0;
        tool("Sticker");
        visible(a.stickerFullLayout, true);
        assertNotNull(a.stickerTabLayout.getTabAt(6));
        for (int p = 0; p < 7; p++) {
            StickerFragment f = page(p);
            // Seven tabs, each holding the three stickers from folder sticker(p+1).
            assertEquals(3, f.stickerIndexes.size());
            for (int i : f.stickerIndexes) {
                assertTrue(MainActivity.stickers.get(i).getName().startsWith("sticker" + (p + 1) + "/"));
            }
            if (p < 2) {
                // Cell 1 is tapped on the first two pages only, which gives a count of 2.
                tap(f.getView(), 1);
            }
        }
        assertEquals("2", a.stickerCountText.getText().toString());
        click(R.id.stickerCheck);
        // Check adds one sticker per selected entry.
        assertEquals(2, StickerView.stickers.size());
        tool("Sticker");
        // Reopening the panel clears both the count and the selection flags.
        assertEquals("0", a.stickerCountText.getText().toString());
        assertFalse(MainActivity.stickers.get(1).isSelected());
        tap(page(0).getView(), 0);
        assertEquals("1", a.stickerCountText.getText().toString());
        // Closing discards the pending pick: the sticker list stays at 2 and the count returns to
        // 0.
        click(R.id.stickerCross);
        visible(a.stickerFullLayout, false);
        visible(a.mainLayout, true);
        assertEquals(2, StickerView.stickers.size());
        assertEquals(0, MainActivity.stickerCount);
        assertFalse(MainActivity.stickers.get(0).isSelected());
    }

    // Types into AddTextActivity as the editor starts it and answers its result code
    int type(String text) {
        tool("Text");
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Text starts its activity with request code 3; that activity is built from the same
        // intent the editor sent.
        assertEquals(3, started.requestCode);
        AddTextActivity t = Robolectric.buildActivity(AddTextActivity.class, started.intent).setup().get();
        t.editText.setText(text);
        t.findViewById(R.id.btnDone).performClick();
        assertTrue(t.isFinishing());
        return shadowOf(t).getResultCode();
    }

    @Test
    public void typedTextComesBackAsStickerAndNoTextAddsNothing() throws Exception {
        open();
        a.onActivityResult(3, type("Love"), null);
        // The typed text comes back as a bitmap held in AppState and becomes sticker 0.
        assertSame(AppState.pendingTextBitmap, shown(0));
        // Whitespace-only text adds no sticker.
        a.onActivityResult(3, type(" "), null);
        assertEquals(1, StickerView.stickers.size());
    }
}
