// Stand-in for the SimpleCropView library's CropImageView, which is not served on Maven Central.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {

    public enum CropMode { FIT_IMAGE, FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    public Bitmap bitmap;
    public CropMode cropMode = CropMode.FIT_IMAGE;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    public CropMode getCropMode() {
        return cropMode;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * Crops the largest centred rectangle of the mode's ratio, so 400x300 in SQUARE gives 300x300
     * from (50,0), and returns the whole bitmap in FREE and FIT_IMAGE; the library crops to the
     * frame the user set.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int ratioWidth;
        int ratioHeight;
        switch (cropMode) {
            case SQUARE: ratioWidth = 1; ratioHeight = 1; break;
            case RATIO_3_4: ratioWidth = 3; ratioHeight = 4; break;
            case RATIO_4_3: ratioWidth = 4; ratioHeight = 3; break;
            case RATIO_9_16: ratioWidth = 9; ratioHeight = 16; break;
            case RATIO_16_9: ratioWidth = 16; ratioHeight = 9; break;
            default: return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * ratioHeight / ratioWidth);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * ratioWidth / ratioHeight);
        }
        cropWidth = Math.max(1, cropWidth);
        cropHeight = Math.max(1, cropHeight);
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }
}
