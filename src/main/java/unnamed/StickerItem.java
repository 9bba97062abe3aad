/*
 * Places a drawable on a canvas through two matrices: matrix, the sticker's transform, and bounds,
 * an extra mapping applied in the drawable's own space. getMappingMatrix combines them as matrix ×
 * bounds, so a point goes through bounds first. The centre, corners, hit test and draw all use
 * that same order. Lock state, type, bitmaps and controls are plain fields that the editor reads
 * and sets.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class StickerItem {
    public Drawable drawable;
    public Matrix matrix = new Matrix();
    /**
     * Starts as identity; setBounds stores the given object itself, while setMatrix copies values
     * into the existing matrix.
     */
    public Matrix bounds = new Matrix();
    public int type;
    public Bitmap bitmap;
    public Bitmap sourceBitmap;
    public boolean locked;
    public ArrayList<StickerControl> controls = new ArrayList<StickerControl>();

    public StickerItem(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getWidth() {
        // Drawables with no intrinsic size report −1; clamping to 1 keeps the width and height
        // from ever being zero or negative.
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * A horizontal flip is a mirror in the matrix: its determinant turns negative.
     */
    public boolean isFlipped() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The determinant of the 2×2 part: a scale of (−1, 1) gives −1 and counts as flipped,
        // while a 180° turn (−1, −1) gives +1 and does not.
        return values[Matrix.MSCALE_X] * values[Matrix.MSCALE_Y] - values[Matrix.MSKEW_X] * values[Matrix.MSKEW_Y] < 0;
    }

    public List<StickerControl> getControls() {
        return controls;
    }

    public void setBounds(Matrix bounds) {
        this.bounds = bounds;
    }

    public Matrix getMappingMatrix() {
        Matrix mapping = new Matrix(matrix);
        // preConcat makes bounds apply before matrix, matching the two concat calls in draw.
        mapping.preConcat(bounds);
        return mapping;
    }

    public float[] getMappedCenter() {
        // Taken in the drawable's own space first; for example, a 200×100 drawable starts at (100,
        // 50) before mapping.
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        getMappingMatrix().mapPoints(point);
        return point;
    }

    public float[] getMappedCorners() {
        float w = getWidth();
        float h = getHeight();
        // The corners come out in the order top-left, top-right, bottom-left, bottom-right, as x,
        // y pairs.
        float[] points = {0, 0, w, 0, 0, h, w, h};
        getMappingMatrix().mapPoints(points);
        return points;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        getMappingMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The screen point is mapped back into drawable space and tested against the unrotated
        // 0..width, 0..height rectangle.
        return new RectF(0, 0, getWidth(), getHeight()).contains(point[0], point[1]);
    }

    public void draw(Canvas canvas) {
        // save and restore keep the sticker's transform from affecting anything drawn after it.
        canvas.save();
        canvas.concat(matrix);
        canvas.concat(bounds);
        // Bounds are set on every draw, so the drawable fills exactly the size that getWidth and
        // getHeight report.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
