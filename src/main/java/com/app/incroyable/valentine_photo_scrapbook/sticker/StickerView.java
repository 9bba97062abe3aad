/*
 * Draws and edits a stack of stickers on top of this layout's child views. Each StickerItem
 * carries its own Matrix, and every edit writes into that matrix: placing, replacing, dragging,
 * zooming with rotation and flipping. dispatchDraw draws all stickers in list order, then an
 * outline and corner icons for the selected one. On DOWN, touch handling chooses a mode (a corner
 * control, a sticker body or nothing); moves apply against a matrix snapshot taken at DOWN, and UP
 * carries out the action. The sticker list is static, so every StickerView shares it;
 * StickerListener receives the add, drag, zoom, flip, delete, click and touch-up events.
 */
package com.app.incroyable.valentine_photo_scrapbook.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.app.incroyable.valentine_photo_scrapbook.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StickerActionHandler;
import unnamed.StickerControl;
import unnamed.StickerItem;

public class StickerView extends FrameLayout {
    /**
     * These are the touch modes chosen on ACTION_DOWN: no target, moving a sticker body, scale and
     * rotate from the zoom corner, or another corner control that acts at ACTION_UP.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_CONTROL = 3;

    /**
     * List order is draw order: the last sticker is on top and is the first one findSticker hits.
     */
    public static ArrayList<StickerItem> stickers = new ArrayList<StickerItem>();

    public StickerItem currentSticker;
    public StickerItem touchedSticker;
    public StickerListener listener;
    public boolean locked;
    public boolean constrained;
    public int mode = MODE_NONE;
    /**
     * Index into the selected sticker's controls list that DOWN hit, or -1; the slots are 0
     * delete, 1 flip, 2 zoom and 3 lock.
     */
    public int touchedSlot = -1;
    public float downX;
    public float downY;
    /**
     * downDistance, downAngle and downCenter record the finger's distance, its angle in degrees
     * and the sticker centre at a DOWN on a control; zoom moves are measured against them.
     */
    public float downDistance;
    public float downAngle;
    public float[] downCenter;
    /**
     * Copy of the touched sticker's matrix at DOWN. Drag and zoom reset to it before applying the
     * total change, so rounding does not build up across moves.
     */
    public Matrix downMatrix = new Matrix();
    public float iconRadius;
    public int touchSlop;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Placements that need the view size are queued here while the view has no size; onSizeChanged
     * runs them.
     */
    public ArrayList<Runnable> pendingPlacements = new ArrayList<Runnable>();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Icons have a 12 dp radius and the outline a 1 dp stroke, both turned into pixels with the
     * display density; for example, density 3 gives 36 px and 3 px.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
    }

    public static Matrix getBoundsMatrix(Context context) {
        return new Matrix();
    }

    public StickerItem getCurrentSticker() {
        return currentSticker;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the sticker at the centre with no offset or rotation.
     */
    public StickerView addSticker(StickerItem sticker) {
        return addSticker(sticker, 0, 0, 0);
    }

    /**
     * Gives the sticker its type and the same bitmap as both its current and source bitmap, then
     * places it like the other overload.
     */
    public StickerView addSticker(StickerItem sticker, float offsetX, float offsetY, int rotation, int type, Bitmap bitmap) {
        sticker.setType(type);
        sticker.setBitmap(bitmap);
        sticker.setSourceBitmap(bitmap);
        return addSticker(sticker, offsetX, offsetY, rotation);
    }

    /**
     * Builds the sticker's matrix from scratch. It centres the sticker on the origin and shrinks
     * it so its longer side is at most half the view's shorter side, never enlarging. It then
     * rotates by rotation degrees and moves it to the view centre plus the offsets. For example, a
     * 1000×800 view and a 600×300 sticker give a scale of min(1, 400/600) ≈ 0.67 and a centre at
     * (500 + offsetX, 400 + offsetY).
     */
    private StickerView addSticker(final StickerItem sticker, final float offsetX, final float offsetY, final int rotation) {
        Runnable placement = new Runnable() {
            @Override
            public void run() {
                float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight()));
                Matrix matrix = sticker.getMatrix();
                matrix.setTranslate(-sticker.getWidth() / 2f, -sticker.getHeight() / 2f);
                matrix.postScale(scale, scale);
                matrix.postRotate(rotation);
                matrix.postTranslate(getWidth() / 2f + offsetX, getHeight() / 2f + offsetY);
                invalidate();
            }
        };
        // Placement needs the view size, so before the first layout it is queued; the sticker is
        // still added and selected straight away.
        if (getWidth() > 0 && getHeight() > 0) {
            placement.run();
        } else {
            pendingPlacements.add(placement);
        }
        stickers.add(sticker);
        createControls(sticker);
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    /**
     * Swaps the selected sticker for a new one in the same place and list slot. The old matrix is
     * extended so the new sticker's centre lands on the old centre and its longer side matches the
     * old longer side. For example, an old 200×100 and a new 400×400 give a scale of 200/400 =
     * 0.5. Does nothing when nothing is selected.
     */
    public void replaceSticker(StickerItem sticker) {
        if (currentSticker == null) {
            return;
        }
        StickerItem old = currentSticker;
        float scale = (float) Math.max(old.getWidth(), old.getHeight()) / Math.max(sticker.getWidth(), sticker.getHeight());
        Matrix matrix = new Matrix(old.getMatrix());
        matrix.preTranslate(old.getWidth() / 2f, old.getHeight() / 2f);
        matrix.preScale(scale, scale);
        matrix.preTranslate(-sticker.getWidth() / 2f, -sticker.getHeight() / 2f);
        sticker.setMatrix(matrix);
        stickers.set(stickers.indexOf(old), sticker);
        createControls(sticker);
        currentSticker = sticker;
        invalidate();
    }

    /**
     * Rebuilds the controls from scratch, so a replaced sticker keeps no old icons. The lock icon
     * shows the sticker's lock state at this moment. Only the lock control gets an action handler,
     * which ACTION_UP on slot 3 calls.
     */
    private void createControls(StickerItem sticker) {
        Context context = getContext();
        List<StickerControl> controls = sticker.getControls();
        controls.clear();
        controls.add(new StickerControl(ContextCompat.getDrawable(context, R.mipmap.sticker_delete), 1));
        controls.add(new StickerControl(ContextCompat.getDrawable(context, R.mipmap.sticker_flip), 2));
        controls.add(new StickerControl(ContextCompat.getDrawable(context, R.mipmap.sticker_zoom), 3));
        StickerControl lock = new StickerControl(ContextCompat.getDrawable(context, sticker.isLocked() ? R.mipmap.sticker_lock : R.mipmap.sticker_unlock), 0);
        lock.setActionHandler(new StickerActionHandler(context));
        controls.add(lock);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (Runnable placement : pendingPlacements) {
                placement.run();
            }
            pendingPlacements.clear();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (StickerItem sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null || !stickers.contains(currentSticker)) {
            return;
        }
        float[] c = currentSticker.getMappedCorners();
        // The lines join points 0, 1, 3, 2 and back to 0 of the mapped corner array, each point
        // being an x,y pair.
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        List<StickerControl> controls = currentSticker.getControls();
        for (int i = 0; i < controls.size(); i++) {
            // A locked sticker shows only slot 3, the lock icon, so it can be unlocked but not
            // deleted, flipped or zoomed.
            if (currentSticker.isLocked() && i != 3) {
                continue;
            }
            StickerControl control = controls.get(i);
            Drawable drawable = control.getDrawable();
            if (drawable != null) {
                // getGravity picks the corner point the icon is centred on; the icon is a square
                // twice iconRadius wide around that point.
                float x = c[control.getGravity() * 2];
                float y = c[control.getGravity() * 2 + 1];
                drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Hit-tests the selected sticker's icons with the same corner placement and lock rule as
     * dispatchDraw. Returns the first slot whose centre is within iconRadius of the touch, or -1.
     * For example, with a 36 px radius, a touch at (120, 125) is about 32 px from an icon at (100,
     * 100) and hits it.
     */
    private int findControl(float x, float y) {
        if (currentSticker == null || !stickers.contains(currentSticker)) {
            return -1;
        }
        float[] c = currentSticker.getMappedCorners();
        List<StickerControl> controls = currentSticker.getControls();
        for (int i = 0; i < controls.size(); i++) {
            if (currentSticker.isLocked() && i != 3) {
                continue;
            }
            int gravity = controls.get(i).getGravity();
            if (Math.hypot(x - c[gravity * 2], y - c[gravity * 2 + 1]) <= iconRadius) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches from the end of the list, so where stickers overlap the one drawn on top wins.
     */
    private StickerItem findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Corner controls are tested before sticker bodies, so an icon lying over another
                // sticker still wins.
                touchedSlot = findControl(x, y);
                if (touchedSlot >= 0) {
                    touchedSticker = currentSticker;
                    // The zoom corner scales and rotates during moves; the other controls act only
                    // on UP.
                    mode = touchedSlot == 2 ? MODE_ZOOM : MODE_CONTROL;
                    downCenter = currentSticker.getMappedCenter();
                    downDistance = (float) Math.hypot(x - downCenter[0], y - downCenter[1]);
                    downAngle = (float) Math.toDegrees(Math.atan2(y - downCenter[1], x - downCenter[0]));
                } else {
                    // A touch on empty space clears the selection, which hides the outline.
                    touchedSticker = findSticker(x, y);
                    currentSticker = touchedSticker;
                    mode = touchedSticker == null ? MODE_NONE : MODE_DRAG;
                    if (touchedSticker != null && !touchedSticker.isLocked() && listener != null) {
                        listener.onStickerDragStarted(touchedSticker);
                    }
                }
                if (touchedSticker != null) {
                    downMatrix.set(touchedSticker.getMatrix());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedSticker == null || touchedSticker.isLocked()) {
                    break;
                }
                if (mode == MODE_DRAG) {
                    touchedSticker.getMatrix().set(downMatrix);
                    touchedSticker.getMatrix().postTranslate(x - downX, y - downY);
                    // Pulls the sticker back so its centre stays inside the view; the rest of it
                    // may still hang off the edge. For example, a centre at (-30, 50) in a
                    // 400-wide view moves by dx = 30.
                    if (constrained) {
                        float[] center = touchedSticker.getMappedCenter();
                        float dx = Math.min(Math.max(center[0], 0), getWidth()) - center[0];
                        float dy = Math.min(Math.max(center[1], 0), getHeight()) - center[1];
                        touchedSticker.getMatrix().postTranslate(dx, dy);
                    }
                    invalidate();
                } else if (mode == MODE_ZOOM) {
                    // Scale is the ratio of the finger's current distance from the centre to its
                    // distance at DOWN, and rotation is the change in its angle, both about the
                    // centre at DOWN. For example, distance 100 going to 150 while the angle goes
                    // from 0° to 30° scales by 1.5 and rotates by 30°.
                    float scale = (float) Math.hypot(x - downCenter[0], y - downCenter[1]) / downDistance;
                    float angle = (float) Math.toDegrees(Math.atan2(y - downCenter[1], x - downCenter[0]));
                    touchedSticker.getMatrix().set(downMatrix);
                    touchedSticker.getMatrix().postScale(scale, scale, downCenter[0], downCenter[1]);
                    touchedSticker.getMatrix().postRotate(angle - downAngle, downCenter[0], downCenter[1]);
                    if (listener != null) {
                        listener.onStickerZoomed(touchedSticker);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                StickerItem sticker = touchedSticker;
                if (sticker == null) {
                    break;
                }
                // A release within the touch slop of the DOWN point counts as a tap, which fires
                // onStickerClicked for a sticker body.
                boolean tap = Math.hypot(x - downX, y - downY) < touchSlop;
                if (mode == MODE_DRAG && tap && listener != null) {
                    listener.onStickerClicked(sticker);
                } else if (mode == MODE_CONTROL && touchedSlot == 0 && !sticker.isLocked()) {
                    // Removing it from the list drops it from drawing and hit tests at once, and
                    // clearing the selection makes dispatchDraw and findControl skip it.
                    stickers.remove(sticker);
                    currentSticker = null;
                    if (listener != null) {
                        listener.onStickerDeleted(sticker);
                    }
                } else if (mode == MODE_CONTROL && touchedSlot == 1 && !sticker.isLocked()) {
                    float[] center = sticker.getMappedCenter();
                    // Mirrors the sticker horizontally about its current centre by scaling x by
                    // -1, so it stays in place; doing it twice restores it.
                    sticker.getMatrix().postScale(-1, 1, center[0], center[1]);
                    if (listener != null) {
                        listener.onStickerFlipped(sticker);
                    }
                } else if (mode == MODE_CONTROL && touchedSlot == 3) {
                    StickerActionHandler handler = sticker.getControls().get(3).getActionHandler();
                    if (handler != null) {
                        handler.onActionUp(this);
                    }
                }
                if (listener != null) {
                    listener.onStickerTouchUp(sticker);
                }
                mode = MODE_NONE;
                touchedSticker = null;
                invalidate();
                break;
            // A cancelled gesture ends without the UP actions or listener callbacks; moves already
            // applied stay.
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                touchedSticker = null;
                break;
        }
        return true;
    }

    public interface StickerListener {
        void onStickerAdded(StickerItem sticker);

        void onStickerZoomed(StickerItem sticker);

        void onStickerFlipped(StickerItem sticker);

        void onStickerDragStarted(StickerItem sticker);

        void onStickerDeleted(StickerItem sticker);

        void onStickerTouchUp(StickerItem sticker);

        void onStickerClicked(StickerItem sticker);
    }
}
