package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.SplashActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.Start1Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartReachesStart1AfterPermissionAndSplashDelay() throws Exception {
        // the splash registers with the backend
        backend.Backend.startForApp();
        App app = (App) RuntimeEnvironment.getApplication();
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);

        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        splash.onRequestPermissionsResult(100, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Start1Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        open(next);
    }
}
