/*
 * Walks the app from the launcher, through the splash, the permission grant and the splash delay,
 * to the first real screen, saving each screen it reaches as a PNG. The backend is started and the
 * Android id is set before launch because the splash sends both when it registers. The run then
 * waits for the stored app list, grants the requested permissions, skips the dialog's intent, lets
 * the delay pass and opens whatever the splash started. save idles and sleeps so images loaded in
 * the background can land before the decor view is drawn into a bitmap.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import backend.Backend;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the backend stand-in and the app under Robolectric, its host, as a phone's
 * launcher would, and saves a PNG of each screen it reaches under target/screens/. Not part of
 * the test run; README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.startForApp();
        App app = (App) RuntimeEnvironment.getApplication();
        // the phone's Android id, which Robolectric's host leaves unset
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2b3a4d6e7f80");
        Activity splash = launch();
        save(splash, "1-splash");
        // the splash registers with the backend stand-in, which answers with the promo apps
        waitFor(() -> Preference.getArrayList(splash) != null);
        // the user taps Allow on the storage permission dialog
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // Delivers the dialog's answer by hand, with request code 100 and two grants;
        // grantPermissions above makes later permission checks agree with it.
        splash.onRequestPermissionsResult(100, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next;
        // The permission dialog is recorded as a started intent with no component; draining those
        // leaves the screen the splash starts as the next intent.
        while ((next = shadowOf(splash).getNextStartedActivity()) != null
                && next.getComponent() == null) {
            // the permission dialog's intent
        }
        // 1500 ms of main-looper time passes the splash's delay; LaunchTest shows the start lands
        // after 1400 ms and by 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        save(open(shadowOf(splash).getNextStartedActivity()), "2-start1");
    }

    private static void save(Activity activity, String name) throws Exception {
        // half a second, as the user sees it, for the screen's images to arrive
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Sleeping as well as idling gives work on other threads real time to finish; idling
            // alone only advances the main looper's clock.
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // The screen is 360 by 640 dp at xhdpi's 2x density, so the decor view is expected to fill
        // about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        write(bitmap, new File("target/screens", name + ".png"));
        System.out.println("start: " + activity.getClass().getSimpleName() + " -> target/screens/" + name + ".png");
    }
}
