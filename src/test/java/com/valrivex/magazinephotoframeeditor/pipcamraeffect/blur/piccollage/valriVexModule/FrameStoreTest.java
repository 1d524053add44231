/*
 * Robolectric tests of the frame store screen, MainActivity, which lists packs from the local
 * Backend HTTP server reading a per-test copy of its data folder. Each test opens the store with
 * openStore, reads the laid-out rows with rows, installs packs with install and reads the recorded
 * pack versions with versions. The last test follows a pack's Use through ChooseTemplateActivity
 * to the GalleryActivity request. setUp must set Backend.data before startForApp, because the
 * shared server answers from the Backend class of the sandbox that started it last; tests can then
 * rewrite served files without touching the repository folder.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import gms.ShadowMobileAds;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.App;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.module.FrameUpdateModule;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Frame store (MainActivity) against the backend stand-in, and Use through ChooseTemplateActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FrameStoreTest {
    /**
     * JUnit deletes this folder after each test, so served files a test rewrites are gone before
     * the next test copies the data again.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    App app;

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Backend reads data on every request, so pointing it at the fresh copy takes effect
        // without restarting the server.
        Backend.data = temp.newFolder("data");
        FileUtils.copyDirectory(new File("stubs/backend/data"), Backend.data);
        // Runs in every test, not once, so the shared server is rebound to this sandbox's Backend,
        // whose data field was just set.
        Backend.startForApp();
    }

    @After
    public void tearDown() {
        // Backend.data is static and the temporary copy is deleted after the test, so it is put
        // back on the repository folder.
        Backend.data = new File("stubs/backend/data");
    }

    /**
     * Returns only once the loading text is gone, which the row checks rely on; a second call
     * opens a new MainActivity that loads the list again.
     */
    MainActivity openStore() throws Exception {
        MainActivity store = open(new Intent(app, MainActivity.class));
        waitFor(() -> store.findViewById(R.id.txt_loading).getVisibility() == View.GONE);
        return store;
    }

    /**
     * Each laid-out row becomes its status text, with " -" added when the given button is not
     * visible; with only Duo installed, asking for btn_Use gives Classic -, Duo, Trio -.
     */
    static List<String> rows(MainActivity store, int button) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = store.findViewById(R.id.storeRecyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txt_stickerstatus)).getText()
                    + (row.findViewById(button).getVisibility() == View.VISIBLE ? "" : " -"));
        }
        return rows;
    }

    /** Install of the row at index: the premium dialog's Watch, no video to show, the download. */
    static void install(MainActivity store, int index) throws Exception {
        RecyclerView list = store.findViewById(R.id.storeRecyclerview);
        click(list.getChildAt(index).findViewById(R.id.btn_install));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_watch));
        // the ad network answers that it has no video to give (no fill): the download starts at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowMobileAds.ANSWER_DELAY_MS));
        // The row's Use button turning visible marks the download and unzip as done, so callers
        // can check files and versions right after.
        waitFor(() -> list.getChildAt(index).findViewById(R.id.btn_Use).getVisibility() == View.VISIBLE);
    }

    /**
     * Joins each recorded pack as "fileName version;" in the stored order, e.g. "Duo 1;Classic
     * 2;"; an empty string means nothing is recorded.
     */
    static String versions(App app) {
        StringBuilder s = new StringBuilder();
        for (FrameUpdateModule fu : Preference.getFrameUpdateList(app)) {
            s.append(fu.getFileName()).append(' ').append(fu.getVersion()).append(';');
        }
        return s.toString();
    }

    @Test
    public void storeListsThePacksAndInstallDownloadsUnzipsAndRecordsTheVersion() throws Exception {
        MainActivity store = openStore();
        // Rows follow Backend's name-sorted pack folders, and before any install every row shows
        // Install.
        assertEquals(List.of("Classic", "Duo", "Trio"), rows(store, R.id.btn_install));

        install(store, 1);
        assertEquals(List.of("Classic -", "Duo", "Trio -"), rows(store, R.id.btn_Use));
        assertEquals("Duo 1;", versions(app));
        // The zip unpacks under files/Frames/<title>; its entries are the pack folder's files
        // without icon.png and version, which gives the count of 9.
        File pack = new File(app.getFilesDir(), "Frames/Duo");
        assertArrayEquals(Files.readAllBytes(new File(Backend.data, "frames/Duo/f_2.png").toPath()),
                Files.readAllBytes(new File(pack, "f_2.png").toPath()));
        assertEquals(9, pack.list().length);
    }

    @Test
    public void aChangedVersionShowsUpdateAndUpdateReplacesOnlyThatPack() throws Exception {
        MainActivity first = openStore();
        install(first, 1);
        install(first, 0);
        File served = new File(Backend.data, "frames/Classic");
        // Both installed packs get a new served version, and Classic's f_1 is overwritten with
        // f_2's bytes so a real re-download can be told from the old file.
        Files.write(new File(served, "version").toPath(), "2".getBytes());
        Files.write(new File(Backend.data, "frames/Duo/version").toPath(), "2".getBytes());
        FileUtils.copyFile(new File(served, "f_2.png"), new File(served, "f_1.png"));

        MainActivity store = openStore();
        // Only installed packs whose served version differs show Update; Trio, never installed,
        // has none.
        assertEquals(List.of("Classic", "Duo", "Trio -"), rows(store, R.id.btn_update));
        RecyclerView list = store.findViewById(R.id.storeRecyclerview);
        click(list.getChildAt(0).findViewById(R.id.btn_update));
        waitFor(() -> list.getChildAt(0).findViewById(R.id.btn_Use).getVisibility() == View.VISIBLE);
        // Only Classic, row 0, was updated, so Duo's record stays at 1 although its served version
        // is now 2.
        assertEquals("Duo 1;Classic 2;", versions(app));
        assertArrayEquals(Files.readAllBytes(new File(served, "f_1.png").toPath()),
                Files.readAllBytes(new File(app.getFilesDir(), "Frames/Classic/f_1.png").toPath()));
    }

    @Test
    public void useOfATwoWindowPackListsItsFramesAndAsksForTwoPhotos() throws Exception {
        MainActivity store = openStore();
        install(store, 1);
        // Tapping an installed row's rel_main area is the pack's Use.
        click(((RecyclerView) store.findViewById(R.id.storeRecyclerview)).getChildAt(1).findViewById(R.id.rel_main));
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(ChooseTemplateActivity.class.getName(), next.getComponent().getClassName());
        // The result extra carries the pack's window count, 2 for Duo.
        assertEquals(2, next.getIntExtra("result", 0));

        ChooseTemplateActivity choose = open(next);
        RecyclerView frames = choose.findViewById(R.id.catDataRlview);
        assertEquals(2, frames.getChildCount());
        assertEquals(2, choose.adapter.mData.get(1).getPhotoItemList().size());
        // Tapping frame 2, at position 1, asks the gallery for one photo per window and passes the
        // chosen position on.
        click(frames.getChildAt(1));
        next = shadowOf(choose).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("maxImgCount", 0));
        assertEquals(1, next.getIntExtra("selectedTemplatePosition", 0));
    }
}
