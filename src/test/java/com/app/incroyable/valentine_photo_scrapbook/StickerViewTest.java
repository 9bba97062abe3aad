/*
 * Drives StickerView through synthetic touches on a 400x400 layout and checks sticker positions,
 * states and the order of listener callbacks. setUp clears the shared static sticker list and
 * records callback names; each test chains gestures whose outcome depends on the state the
 * previous step left.
 */
package com.app.incroyable.valentine_photo_scrapbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.app.incroyable.valentine_photo_scrapbook.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DrawableSticker;
import unnamed.StickerItem;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    StickerView view;
    List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // StickerView.stickers is static and outlives a view, so stickers from an earlier test
        // would remain without this.
        StickerView.stickers.clear();
        view = new StickerView(Robolectric.buildActivity(Activity.class).setup().get());
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 400, 400);
        // The proxy logs every callback name with its first nine characters cut, so onStickerAdded
        // is logged as Added; the handler always returns null.
        view.setOnStickerListener((StickerView.StickerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{StickerView.StickerListener.class}, (p, m, a) -> events.add(m.getName().substring(9)) ? null : null));
    }

    static StickerItem sticker(int w, int h) {
        return new DrawableSticker(new BitmapDrawable(null, Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    static boolean touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = v.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }

    /**
     * Only the down event's result is returned; the move and up are sent whatever it answered.
     */
    static boolean drag(View v, float[] p, float dx, float dy) {
        boolean handled = touch(v, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(v, MotionEvent.ACTION_MOVE, p[0] + dx, p[1] + dy);
        touch(v, MotionEvent.ACTION_UP, p[0] + dx, p[1] + dy);
        return handled;
    }

    /**
     * getMappedCorners holds x,y pairs, so the control's gravity picks a pair: gravity 2 reads
     * c[4] and c[5].
     */
    static float[] control(StickerItem s, int slot) {
        float[] c = s.getMappedCorners();
        int g = s.getControls().get(slot).getGravity();
        return new float[]{c[2 * g], c[2 * g + 1]};
    }

    @Test
    public void touchAndControlsSelectDragFlipZoomRotateLockAndDeleteAndTheListenerHearsEach() {
        StickerItem s = sticker(100, 50);
        view.addSticker(s);
        float[] c = s.getMappedCenter();
        assertArrayEquals(new float[]{200, 200}, c, 0.01f);
        drag(view, new float[]{5, 5}, 0, 0);
        assertNull(view.getCurrentSticker());
        drag(view, c, 0, 0);
        assertSame(s, view.getCurrentSticker());
        drag(view, c, -30, 20);
        assertArrayEquals(new float[]{170, 220}, c = s.getMappedCenter(), 0.01f);
        float[] k = s.getMappedCorners();
        // Slot 1 flips the sticker; the new first mapped corner sits where the old second one was.
        drag(view, control(s, 1), 0, 0);
        assertTrue(s.isFlipped());
        assertArrayEquals(Arrays.copyOfRange(k, 2, 4), Arrays.copyOf(s.getMappedCorners(), 2), 0.01f);
        float[] p = control(s, 2);
        float vx = p[0] - c[0], vy = p[1] - c[1];
        // Moves the slot 2 control from centre+(vx,vy) to centre+(-2vy,2vx), the same offset
        // turned a quarter turn and doubled; the asserts check it lands there with the centre
        // unmoved.
        drag(view, p, c[0] - 2 * vy - p[0], c[1] + 2 * vx - p[1]);
        assertArrayEquals(new float[]{c[0] - 2 * vy, c[1] + 2 * vx}, control(s, 2), 0.01f);
        assertArrayEquals(c, s.getMappedCenter(), 0.01f);
        drag(view, control(s, 3), 0, 0);
        assertTrue(s.isLocked());
        // The sticker is locked, so this drag leaves it in place, as the later centre check
        // confirms; the event list shows that locking and the locked drag report only TouchUp.
        drag(view, c, 40, 40);
        assertEquals("[Added, DragStarted, Clicked, TouchUp, DragStarted, TouchUp, Flipped, TouchUp, Zoomed, TouchUp, TouchUp, TouchUp]",
                events.toString());
        // While locked, slot 0 and slot 1 change nothing: the sticker stays in the list and stays
        // flipped.
        drag(view, control(s, 0), 0, 0);
        drag(view, control(s, 1), 0, 0);
        assertArrayEquals(c, s.getMappedCenter(), 0.01f);
        assertTrue(s.isFlipped());
        assertEquals(1, StickerView.stickers.size());
        drag(view, c, 0, 0);
        events.clear();
        drag(view, control(s, 3), 0, 0);
        assertFalse(s.isLocked());
        drag(view, control(s, 0), 0, 0);
        assertTrue(StickerView.stickers.isEmpty());
        assertNull(view.getCurrentSticker());
        assertEquals("[TouchUp, Deleted, TouchUp]", events.toString());
    }

    @Test
    public void constrainedDragStaysOnTheCanvasReplaceKeepsThePlaceAndALockedViewIgnoresTouches() {
        StickerItem s = sticker(100, 50);
        view.addSticker(s);
        view.setConstrained(true);
        // With the view constrained, the centre is clamped to the 400x400 canvas: moving (200,200)
        // by (500,-500) stops at (400,0).
        drag(view, s.getMappedCenter(), 500, -500);
        assertArrayEquals(new float[]{400, 0}, s.getMappedCenter(), 0.01f);
        drag(view, s.getMappedCenter(), -100, 100);
        StickerItem r = sticker(50, 50);
        view.replaceSticker(r);
        assertSame(r, view.getCurrentSticker());
        assertEquals(Arrays.asList(r), StickerView.stickers);
        assertArrayEquals(new float[]{300, 100}, r.getMappedCenter(), 0.01f);
        // The first corner is 50 from the centre on each axis, so the 50x50 replacement is drawn
        // at 100x100.
        assertArrayEquals(new float[]{250, 50}, Arrays.copyOf(r.getMappedCorners(), 2), 0.01f);
        view.setLocked(true);
        assertFalse(drag(view, r.getMappedCenter(), 50, 50));
        assertArrayEquals(new float[]{300, 100}, r.getMappedCenter(), 0.01f);
    }
}
