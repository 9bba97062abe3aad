/*
 * Serves stubs/config.json on the port taken from AppUtils.configUrl, starts MainActivity, lets
 * pending work settle, draws the decor view into a bitmap and saves it as PNG, stopping the server
 * in every case.
 */
package com.app.incroyable.valentine_photo_scrapbook;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.incroyable.valentine_photo_scrapbook.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.AppUtils;

/**
 * Starts the app: MainActivity under Robolectric, with stubs/config.json served on loopback at
 * AppUtils.configUrl, and saves a screenshot to target/start-screen.png. Not part of the test run:
 * `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        int port = Integer.parseInt(AppUtils.configUrl.replaceAll(".*:(\\d+)/.*", "$1"));
        HttpServer server = ConfigServer.serve(new String(Files.readAllBytes(Paths.get("stubs/config.json")), "UTF-8"), port);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Gives work running off the main thread a second to finish, then runs what it posted
            // to the main looper, so the drawing shows its result.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("MainActivity started; screenshot in target/start-screen.png");
        } finally {
            server.stop(0);
        }
    }
}
