/*
 * Checks the registration request the launch sends to the backend and what the app keeps from the
 * reply. Before each test the backend is started, its recorded requests are cleared and a fixed
 * Android id is set, so registration can require exactly one POST to /moreapp and read its JSON
 * body. The tests vary the first-run flag, the backend's data folder and connectivity, then check
 * the stored app list, App.appsModels and the first-run flag. Backend.data is restored after each
 * test because one test points it at an empty folder.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import backend.Backend;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.model.AppsModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch registers the device with the backend and stores the promo apps it returns. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRegistrationTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, so restoreData can undo a test that swaps the
     * static data folder.
     */
    private final File data = Backend.data;

    @Before
    public void startBackend() throws Exception {
        Backend.startForApp();
        Backend.requests.clear();
        // the device's Android id: the host's, which Robolectric leaves unset
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c2b3a4d6e7f80");
    }

    @After
    public void restoreData() {
        Backend.data = data;
    }

    private static JSONObject registration() throws Exception {
        assertEquals(1, Backend.requests.size());
        String request = Backend.requests.get(0);
        assertTrue(request, request.startsWith("POST /moreapp "));
        // The body is taken from the first '{' onward, which assumes nothing earlier in the
        // recorded request contains one.
        return new JSONObject(request.substring(request.indexOf('{')));
    }

    @Test
    public void firstLaunchRegistersWithTokenAndStoresTheApps() throws Exception {
        final Activity splash = launch();
        waitFor(() -> Preference.getArrayList(splash) != null);
        JSONObject sent = registration();
        assertEquals(app.getPackageName(), sent.getString("package_name"));
        assertEquals("5f1c2b3a4d6e7f80", sent.getString("android_id"));
        assertFalse(sent.getString("gcm_id").isEmpty());

        ArrayList<AppsModel> apps = Preference.getArrayList(splash);
        // These five apps and their fields come from the backend's default data folder; the logo
        // is checked only by its ending, since the part before it is not fixed here.
        assertEquals(5, apps.size());
        assertEquals("Photo Blur Editor", apps.get(0).getAppname());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoblur", apps.get(0).getApplink());
        assertTrue(apps.get(0).getLogo().endsWith("/images/logos/app1.png"));
        assertEquals(4.5, apps.get(0).getRating(), 0);
        // Storing the reply also sets the first-run flag, so the next launch counts as a later
        // one.
        assertTrue(new Preference(app).getfirsttimeBoolean());
    }

    @Test
    public void laterLaunchPostsWithEmptyToken() throws Exception {
        // Setting the flag before launch makes this a later launch: the POST still goes out, but
        // gcm_id must be empty.
        new Preference(app).setFirsttimeBoolean(true);
        launch();
        waitFor(() -> !Backend.requests.isEmpty());
        assertEquals("", registration().getString("gcm_id"));
    }

    @Test
    public void flagFalseReplyStoresNothingButEndsFirstRun() throws Exception {
        File empty = Files.createTempDirectory("backend").toFile();
        // With an empty data folder the backend answers with the flag false; the app must then
        // store no list yet still end its first run.
        Backend.data = empty;
        final Activity splash = launch();
        final Preference preference = new Preference(app);
        // Waits on the flag rather than on the list, because no list will ever be stored.
        waitFor(preference::getfirsttimeBoolean);
        assertNull(Preference.getArrayList(splash));
        assertTrue(App.appsModels.isEmpty());
    }

    @Test
    public void offlineLaunchPostsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash must skip registration entirely.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launch();
        // Nothing should arrive, so there is no condition to wait on; half a second of idling and
        // sleeping gives any stray request time to be recorded.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(Backend.requests.isEmpty());
        assertFalse(new Preference(app).getfirsttimeBoolean());
        assertNull(Preference.getArrayList(splash));
    }
}
