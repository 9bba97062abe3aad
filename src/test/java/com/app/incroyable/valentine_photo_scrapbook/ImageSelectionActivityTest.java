/*
 * Robolectric tests for the image picker. A fake media store serves three solid images in two
 * albums, and the activity is launched with a pick limit of "9". The tests check the album menu
 * and photo grid, the selection strip and its counter, the hand-off to the editor, the dialog
 * shown when storage is missing, and the share and play buttons. `Media.rows` is static, so `open`
 * must set it before it registers the provider and builds the activity. Glide is torn down after
 * each test.
 */
package com.app.incroyable.valentine_photo_scrapbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.incroyable.valentine_photo_scrapbook.activity.ImageSelectionActivity;
import com.app.incroyable.valentine_photo_scrapbook.activity.ScrapbookActivity;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectionActivityTest {
    /** The phone's media store: rows of COLS; null: no storage. */
    public static class Media extends ContentProvider {
        /**
         * Column order of every row. `query` finds each projected column with `indexOf`, so a
         * projected name missing from this list gives -1 and throws
         * `ArrayIndexOutOfBoundsException`.
         */
        static final List<String> COLS = Arrays.asList("bucket_id", "bucket_display_name", "_data", "date_added");
        /**
         * Static, so the test can set it and the provider instance that Robolectric creates can
         * read it. Null makes `query` return a null cursor.
         */
        static List<Object[]> rows;

        /**
         * The caller must ask for the `date_added` sort. Because `&&` binds tighter than `||`, a
         * null selection returns every row. Otherwise the selection must be exactly
         * `"bucket_display_name =?"` and the album name must equal `args[0]`; any other selection
         * returns no rows.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            assertEquals("date_added", sort);
            if (rows == null) return null;
            List<Object[]> found = new ArrayList<>();
            for (Object[] row : rows) {
                if (selection == null || selection.equals("bucket_display_name =?") && row[1].equals(args[0])) found.add(row);
            }
            // Sorts ascending, as the sort clause asks. Party therefore comes back as party1 (300)
            // then party2 (400), yet the grid test expects party2 (BLUE) in the first cell.
            found.sort((x, y) -> Long.compare((Long) x[3], (Long) y[3]));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : found) {
                Object[] values = new Object[projection.length];
                // Copies only the requested columns, in the order the caller asked for them.
                for (int i = 0; i < projection.length; i++) values[i] = row[COLS.indexOf(projection[i])];
                cursor.addRow(values);
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * File paths of the three images that `open` writes.
     */
    String beach, party1, party2;
    ImageSelectionActivity a;

    @After
    public void tearDown() {
        // Resets Glide's global instance so image loads from one test cannot finish in the next.
        Glide.tearDown();
    }

    /**
     * Writes 40x40 solid images: beach RED, party1 GREEN, party2 BLUE. When `media` is false,
     * `rows` is null and the store reports no storage. The limit is passed as the string "9".
     * `idle` lets the album load settle before any assertions run.
     */
    void open(boolean media) throws Exception {
        beach = TestSupport.writeImage("beach.png", 40, 40, Color.RED).getPath();
        party1 = TestSupport.writeImage("party1.png", 40, 40, Color.GREEN).getPath();
        party2 = TestSupport.writeImage("party2.png", 40, 40, Color.BLUE).getPath();
        // The rows are listed out of date order so the provider's sort is exercised. Party has two
        // images (300 and 400); Beach has one (100).
        Media.rows = !media ? null : Arrays.asList(new Object[]{2L, "Party", party2, 400L},
                new Object[]{1L, "Beach", beach, 100L}, new Object[]{2L, "Party", party1, 300L});
        // Registers the fake under the authority "media", the authority the platform media store
        // uses.
        Robolectric.setupContentProvider(Media.class, "media");
        a = Robolectric.buildActivity(ImageSelectionActivity.class, new Intent().putExtra(AppUtils.countKey, "9")).setup().get();
        TestSupport.idle();
    }

    /**
     * Clicks the view, if one is given, then runs the main looper for 500 ms so the sliding
     * animation can finish. Passing null only advances time.
     */
    void slide(View tapped) {
        if (tapped != null) tapped.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Glide loads images asynchronously, so this polls first. Any pixel of a solid image
     * identifies it; (2,2) is used here.
     */
    static void assertImage(View row, int id, int color) throws Exception {
        ImageView image = row.findViewById(id);
        TestSupport.waitFor(() -> pixel(image) == color);
        assertEquals(color, pixel(image));
    }

    static int pixel(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(2, 2);
    }

    void tap(int position) {
        // Passes the position as the row id as well.
        a.grid.performItemClick(a.grid.getChildAt(position), position, position);
        TestSupport.idle();
    }

    String count() {
        return a.txtTotalImg.getText().toString();
    }

    @Test
    public void albumsFillTheSlidingMenuAndTheNewestFillsTheGrid() throws Exception {
        open(true);
        // Loading must leave the main thread at its default priority.
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));
        // Party opens first because it holds the newest image (400).
        assertEquals("Party", a.txtTitle.getText().toString());
        assertEquals(2, a.grid.getChildCount());
        assertImage(a.grid.getChildAt(0), R.id.imageView, Color.BLUE);
        assertImage(a.grid.getChildAt(1), R.id.imageView, Color.GREEN);
        // The album list lives inside the menu's behind view.
        assertSame(a.list, a.slidingMenu.behind.findViewById(R.id.listView));
        slide(a.findViewById(R.id.layBack));
        assertTrue(a.slidingMenu.isMenuShowing());
        // When the menu opens, the content slides more than 100 px to the right.
        assertTrue(a.slidingMenu.above.getTranslationX() > 100);
        View party = a.list.getChildAt(0), beachRow = a.list.getChildAt(1);
        // The total uses a plural for 2 and a singular for 1.
        assertEquals("Party 2 photos", text(party, R.id.album_name) + " " + text(party, R.id.album_total));
        assertEquals("Beach 1 photo", text(beachRow, R.id.album_name) + " " + text(beachRow, R.id.album_total));
        // Each album's thumbnail is its newest image: party2 for Party, beach for Beach.
        assertImage(party, R.id.album_img, Color.BLUE);
        assertImage(beachRow, R.id.album_img, Color.RED);
        slide(a.findViewById(R.id.layBack));
        assertFalse(a.slidingMenu.isMenuShowing());
        assertEquals(0f, a.slidingMenu.above.getTranslationX(), 0f);
    }

    @Test
    public void aRowTapLoadsThatAlbumAndClosesTheMenu() throws Exception {
        open(true);
        slide(a.findViewById(R.id.layBack));
        // Row 1 is Beach. `slide(null)` then gives the closing animation time to finish.
        a.list.performItemClick(a.list.getChildAt(1), 1, 1);
        slide(null);
        assertEquals("Beach", a.txtTitle.getText().toString());
        assertFalse(a.slidingMenu.isMenuShowing());
        assertEquals(0f, a.slidingMenu.above.getTranslationX(), 0f);
        assertEquals(1, a.grid.getChildCount());
        assertImage(a.grid.getChildAt(0), R.id.imageView, Color.RED);
    }

    @Test
    public void gridTapsFillTheStripUpToTheLimit() throws Exception {
        open(true);
        // The counter reads "picked/limit".
        assertEquals("0/9", count());
        // Cell 1 is party1 (GREEN), which becomes the strip's first entry.
        tap(1);
        assertEquals("1/9", count());
        assertImage(a.recyclerView.getChildAt(0), R.id.imageView, Color.GREEN);
        // Seven more taps on cell 0: the same image can be picked again, bringing the total to 8.
        for (int i = 2; i <= 8; i++) tap(0);
        assertEquals("8/9", count());
        tap(0);
        // The ninth pick shows "Done" instead of "9/9".
        assertEquals("Done", count());
        tap(0);
        // A tenth pick is refused with a toast, and the strip stays at 9.
        assertEquals("Can't select more than 9 image(s)", ShadowToast.getTextOfLatestToast());
        assertEquals(9, a.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theStripDeleteRemovesThatPick() throws Exception {
        open(true);
        // Picks party2, then party1. Deleting strip entry 0 leaves only party1.
        tap(0);
        tap(1);
        a.recyclerView.getChildAt(0).findViewById(R.id.delete_img).performClick();
        TestSupport.idle();
        assertEquals("1/9", count());
        assertEquals(Arrays.asList(party1), a.selectedItems);
        assertEquals(1, a.recyclerView.getChildCount());
        assertImage(a.recyclerView.getChildAt(0), R.id.imageView, Color.GREEN);
    }

    @Test
    public void theCounterHandsThePicksToTheEditor() throws Exception {
        open(true);
        // With nothing picked, the counter shows a toast and starts nothing.
        a.txtTotalImg.performClick();
        assertEquals("Please select 9 image(s)", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(0);
        // A single pick is enough. The editor receives the same count string, and the picks are
        // copied into the static `AppUtils.selectedImages`.
        a.txtTotalImg.performClick();
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(new Intent(a, ScrapbookActivity.class).getComponent(), editor.getComponent());
        assertEquals("9", editor.getStringExtra(AppUtils.countKey));
        assertEquals(Arrays.asList(party2), AppUtils.selectedImages);
        // Eight more picks of party1 reach the limit of 9, so index 8 is party1.
        for (int i = 0; i < 8; i++) tap(1);
        a.txtTotalImg.performClick();
        assertEquals(editor.getComponent(), shadowOf(a).getNextStartedActivity().getComponent());
        assertEquals(9, AppUtils.selectedImages.size());
        assertEquals(party1, AppUtils.selectedImages.get(8));
    }

    @Test
    public void noMediaStoreShowsTheErrorAndOkCloses() throws Exception {
        // The provider returns a null cursor, which should show the storage error. The OK button
        // finishes the activity.
        open(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.sdcard_error), text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareAndPlayStartTheirIntents() throws Exception {
        open(true);
        a.findViewById(R.id.layShare).performClick();
        // Share starts a chooser that wraps the SEND intent in `EXTRA_INTENT`.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + a.getPackageName()));
        a.findViewById(R.id.btnPlay).performClick();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
    }
}
