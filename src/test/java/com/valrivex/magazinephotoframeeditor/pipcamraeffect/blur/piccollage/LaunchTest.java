/*
 * Follows the splash from the launcher start to Start1Activity under both permission outcomes.
 * When permission is granted, the answer goes straight to onRequestPermissionsResult, and the main
 * looper clock is advanced to show that the next screen starts after 1400 ms but by 1600 ms and
 * that the splash finishes. When permission is denied, denyAll sends the result through Activity's
 * own dispatch path, so the splash reacts as it would to a real dialog. A second request for five
 * permissions follows, a second denial brings no third, and Start1 still opens after the delay
 * once the dialogs' component-less intents are skipped.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.SplashActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.Start1Activity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartReachesStart1AfterPermissionAndSplashDelay() throws Exception {
        // the splash registers with the backend
        backend.Backend.startForApp();
        App app = (App) RuntimeEnvironment.getApplication();
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);

        // The permission request is recorded as a started intent with the system's request action,
        // ahead of any screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        splash.onRequestPermissionsResult(100, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // At 1400 ms of main-looper time the splash's delay has not run out, so nothing has been
        // started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        // 200 ms more, 1600 in all, passes the delay: the splash starts Start1 and finishes
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Start1Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Opening Start1 from the splash's own intent shows that the screen comes up from it.
        open(next);
    }

    @Test
    public void deniedStorageAsksForTheOtherPermissionsOnceThenStart1Opens() throws Exception {
        backend.Backend.startForApp();
        Activity splash = launch();
        denyAll(splash);
        ShadowActivity.PermissionsRequest more = shadowOf(splash).getLastRequestedPermission();
        // After the first denial the splash asks again, this time for five permissions.
        assertEquals(5, more.requestedPermissions.length);
        denyAll(splash);
        // The same request object means no new dialog followed the second denial.
        assertSame(more, shadowOf(splash).getLastRequestedPermission());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next;
        // Each permission dialog left an intent with no component ahead of Start1's in the started
        // queue; these are skipped.
        while ((next = shadowOf(splash).getNextStartedActivity()) != null && next.getComponent() == null) {
            // the permission dialogs' intents
        }
        assertEquals(Start1Activity.class.getName(), next.getComponent().getClassName());
    }

    /** The user denies each permission of the dialog the splash opened last; the answer comes as the system sends it. */
    private static void denyAll(Activity splash) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // One denied result per requested permission, matched by position.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Calls Activity's non-public dispatchRequestPermissionsResult by reflection, so the
        // denial takes the route the system's result takes rather than going straight to the
        // splash's callback.
        ReflectionHelpers.callInstanceMethod(Activity.class, splash, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied)));
    }
}
