/*
 * Robolectric tests for the launcher: its config check, permission gating, saved-creations
 * gallery, and store, share and exit actions. `serve` starts a local HTTP server with a JSON
 * config and points `AppUtils.configUrl` at it; the URL is restored after each test. The config's
 * version decides whether the update dialog appears, and its data is stored in shared preferences
 * under the `AdStorage` keys. `open` waits for the static `MainActivity.stickers` list to fill.
 * The config fetch and the sticker load run on one executor, so by then the fetch has also
 * finished.
 */
package com.app.incroyable.valentine_photo_scrapbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.incroyable.valentine_photo_scrapbook.activity.*;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdStorage;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.ScrapbookData;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Captures the default URL before any test replaces it.
     */
    private static final String URL = AppUtils.configUrl;
    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    @After
    public void restore() {
        AppUtils.configUrl = URL;
    }

    /** The launcher, once its config fetch and then its sticker load (one executor) are done. */
    private MainActivity open() throws Exception {
        // Resets the static list so the wait below sees this launch's load, not one left over from
        // an earlier launch.
        MainActivity.stickers = new ArrayList<>();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> !MainActivity.stickers.isEmpty());
        // Delivers any results posted back to the main thread, such as the update dialog.
        TestSupport.idle();
        return activity;
    }

    private Intent next() {
        // Reads from the application's shadow, so it sees starts from any activity, including
        // permission requests.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertStarted(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    private void assertStore(String pack, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + pack, intent.getDataString());
    }

    private HttpServer serve(String version) throws Exception {
        // Builds a config with the given version, title "New <version>", package com.x.y and
        // `data.banner` "b<version>".
        HttpServer server = ConfigServer.serve("{\"version\":\"" + version + "\",\"title\":\"New " + version
                + "\",\"msg\":\"Get it\",\"package\":\"com.x.y\",\"data\":{\"banner\":\"b" + version + "\"}}", 0);
        AppUtils.configUrl = ConfigServer.url(server);
        // Clears dialogs from earlier launches so `getLatestDialog` reflects only the next launch.
        ShadowDialog.reset();
        return server;
    }

    private String savedAds() {
        return app.getSharedPreferences(AdStorage.PREFERENCES, 0).getString(AdStorage.KEY_AD_MODEL, null);
    }

    @Test
    public void launchListsTheAssetStickers() throws Exception {
        MainActivity activity = open();
        // 21 stickers come from the assets, and the first one lies under sticker1/.
        assertEquals(21, MainActivity.stickers.size());
        assertTrue(MainActivity.stickers.get(0).getName().startsWith("sticker1/"));
        assertEquals(View.GONE, activity.findViewById(R.id.adMobView1).getVisibility());
    }

    @Test
    public void updateDialogShowsOnlyForANewerServerVersion() throws Exception {
        // As the assertions below show, 2.0 counts as a newer version and 1.0 does not.
        HttpServer server = serve("2.0");
        MainActivity activity = open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New 2.0", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText() + "");
        assertEquals("Get it", ((TextView) dialog.findViewById(android.R.id.message)).getText() + "");
        // The config's data is saved even when the update dialog is shown.
        assertTrue(savedAds().contains("\"banner\":\"b2.0\""));
        // The positive button opens the store page for the config's package and finishes the
        // launcher.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertStore("com.x.y", next());
        assertTrue(activity.isFinishing());
        // A second launch against the same server. This time the negative button finishes the
        // launcher without starting anything.
        activity = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertNull(next());
        assertTrue(activity.isFinishing());
        server.stop(0);

        // An older version shows no dialog but still overwrites the saved data with b1.0.
        server = serve("1.0");
        activity = open();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(savedAds().contains("b1.0"));
        server.stop(0);

        // The server is stopped but `configUrl` still points to it, so the fetch gets nothing.
        // Result: no dialog, nothing saved, and the launcher stays open.
        app.getSharedPreferences(AdStorage.PREFERENCES, 0).edit().clear().commit();
        activity = open();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(savedAds());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startAndMyCreationAskOnlyForMissingPermissions() throws Exception {
        // Only the read permission is granted, so write is the only one missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = open();
        String[] missing = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.findViewById(R.id.btnMyCreation).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 10 covers only the missing permission.
        assertEquals(10, request.requestCode);
        assertArrayEquals(missing, request.requestedPermissions);
        // Robolectric records the permission request as a started activity; this call drains it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        assertNull(next());
        // 0 means granted, and the button's pending action then runs.
        activity.onRequestPermissionsResult(10, missing, new int[] {0});
        assertStarted(MyCreationActivity.class, next());

        activity.findViewById(R.id.btnStart).performClick();
        next();
        // -1 means denied, so nothing starts. A later grant still opens the picker, with a limit
        // of "9".
        activity.onRequestPermissionsResult(10, missing, new int[] {-1});
        assertNull(next());
        activity.onRequestPermissionsResult(10, missing, new int[] {0});
        Intent picker = next();
        assertStarted(ImageSelectionActivity.class, picker);
        assertEquals("9", picker.getStringExtra(AppUtils.countKey));

        // Once both permissions are held, Start opens the picker directly and no new request is
        // made.
        TestSupport.grantStorage();
        request = shadowOf(activity).getLastRequestedPermission();
        activity.findViewById(R.id.btnStart).performClick();
        assertStarted(ImageSelectionActivity.class, next());
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void myCreationListsTheSavedPngsAndOpensOneToShare() throws Exception {
        assertEquals(0, Robolectric.buildActivity(MyCreationActivity.class).setup().get().grid.getCount());
        // The saved-creations folder; the path check below shows it ends in Img.
        File dir = new File(ScrapbookData.getCacheDirPath(app));
        dir.mkdirs();
        // c.txt is ignored, so only the two .png files are listed.
        for (String name : new String[] {"a.png", "b.png", "c.txt"}) {
            TestSupport.writeImage(name, 20, 20, Color.RED).renameTo(new File(dir, name));
        }
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(2, creations.grid.getCount());
        // A null view is enough here; position 1 opens the share screen with that item's path.
        creations.grid.performItemClick(null, 1, 1);
        Intent share = next();
        assertStarted(ShareActivity.class, share);
        String path = share.getStringExtra(AppState.EXTRA_FILE_PATH);
        assertEquals(creations.grid.getItemAtPosition(1), path);
        assertTrue(path.matches(".*/Img/[ab]\\.png"));
        ShareActivity shown = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        assertNotNull(((ImageView) shown.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void rateSharePlayAndTheExitDialogOnBack() throws Exception {
        MainActivity activity = open();
        // Rate and Play both open this app's store page. Share opens a chooser around a SEND
        // intent.
        activity.findViewById(R.id.btnRate).performClick();
        assertStore(pkg, next());
        activity.findViewById(R.id.btnPlay).performClick();
        assertStore(pkg, next());
        activity.findViewById(R.id.btnShare).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + pkg));

        // Back shows the exit dialog instead of finishing. Negative only dismisses it, while
        // Positive dismisses it and finishes.
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.tvNegative).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.tvRate).performClick();
        assertStore(pkg, next());
        activity.exitDialog.findViewById(R.id.tvPositive).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
