/*
 * writeImage makes the paths that openEditor puts into the static AppUtils.selectedImages before
 * ScrapbookActivity is created, so the activity sees them when it starts; idle and waitFor then
 * run whatever the app posts to the main looper.
 */
package com.app.incroyable.valentine_photo_scrapbook;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.app.incroyable.valentine_photo_scrapbook.activity.ScrapbookActivity;
import com.app.incroyable.valentine_photo_scrapbook.sticker.StickerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import unnamed.AppUtils;
import unnamed.BaseActivity;

/**
 * Shared setup: image files as a phone holds them, granted storage, the editor opened as the
 * picker opens it, and waiting for the app's background tasks.
 */
public class TestSupport {
    public static File writeImage(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.STORAGE_PERMISSIONS);
    }

    /**
     * The static image list and StickerView.stickers are cleared first, since both keep what
     * earlier tests left in them.
     */
    public static ScrapbookActivity openEditor(File... images) {
        AppUtils.selectedImages.clear();
        for (File image : images) {
            AppUtils.selectedImages.add(image.getAbsolutePath());
        }
        StickerView.stickers.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class).putExtra(AppUtils.countKey, "9");
        // visible() attaches the window so the views get laid out, and idle() then runs what the
        // activity's startup posted.
        ScrapbookActivity activity = Robolectric.buildActivity(ScrapbookActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls at most 200 times with 20 ms sleeps, about four seconds, and returns without
        // failing if the condition never holds, so callers must assert it themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
