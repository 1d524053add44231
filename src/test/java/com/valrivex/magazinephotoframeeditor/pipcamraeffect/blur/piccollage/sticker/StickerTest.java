/*
 * Tests stickers and text laid over the magazine editor's photo, and the sticker store that
 * downloads packs from the test backend. Before each test, the backend is started, static sticker
 * state is reset, and a 300x400 green photo is written to the cache folder and saved as the single
 * pick. MagazinePhotoActivity is then built through a controller that one store test pauses and
 * resumes. Touches go to the static textAndStickerViewContainer as synthetic events from event(),
 * and reportTouchUp captures the BaseData a DecorateView reports on touch up, which is how
 * position, matrix, text and colour are read back. Store tests mark a pack as downloaded by
 * creating its folder under the sticker path.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.sun.net.httpserver.HttpServer;

import gms.ShadowMobileAds;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.MagazinePhotoActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.GlobalClass.Constant;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.Preference;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.SelectionData;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Stickers and text on the magazine photo, and the sticker store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerTest {
    /**
     * Kept so a test can pause the editor while the store is in front and resume it afterwards.
     */
    private ActivityController<MagazinePhotoActivity> controller;
    private MagazinePhotoActivity editor;
    /**
     * Read from the activity's static field once setup has finished; sticker and text views are
     * added as its children.
     */
    private FrameLayout container;
    /**
     * The last data a watched view reported on touch up; null until such a touch ends.
     */
    private BaseData touchedUp;

    @Before
    public void openEditor() throws Exception {
        // The store tests fetch their pack list from this backend; the unreachable-backend test
        // stops it and starts it again.
        Backend.startForApp();
        // static state lives on between tests: a store left open by an earlier test
        Constant.maincollageactivity = true;
        // the home screen loads the app's own stickers
        Constant.loadStaticSticker(RuntimeEnvironment.getApplication());
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // The pick is a plain file in the cache folder; this class adds no media row for the id 1
        // sent in the intent.
        File file = write(photo, new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
        ArrayList<SelectionData> picked = new ArrayList<>();
        picked.add(new SelectionData(0, 0, file.getPath()));
        Preference.saveSelectionDataListMag(picked, RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MagazinePhotoActivity.class)
                .putExtra("photo_id_list", new long[]{1})
                .putExtra("photo_orientation_list", new int[]{0})
                .putExtra("selectedTemplatePosition", 0)
                .putExtra("imageInTemplateCount", 1);
        // setup runs create, start and resume. The photo then loads in the background, so nothing
        // is touched until img_move has a drawable.
        controller = Robolectric.buildActivity(MagazinePhotoActivity.class, intent).setup();
        editor = controller.get();
        ImageView img = editor.findViewById(R.id.img_move);
        waitFor(() -> img.getDrawable() != null);
        container = MagazinePhotoActivity.textAndStickerViewContainer;
    }

    @Test
    public void tappedStickerLandsOnThePhotoAndFollowsADrag() {
        // The grid holds exactly the static stickers loaded in @Before, with no downloaded packs.
        GridView grid = openStickerGrid();
        assertEquals(Constant.stickerList.size(), grid.getCount());
        // performItemClick with a null view fires the grid's item listener for position 0, and
        // idle() runs the work that adds the sticker.
        grid.performItemClick(null, 0, 0);
        idle();
        assertEquals(1, container.getChildCount());
        DecorateView sticker = (DecorateView) container.getChildAt(0);
        reportTouchUp(sticker);
        float cx = container.getWidth() / 2f, cy = container.getHeight() / 2f;
        // beside the sticker the touch goes on to the photo
        assertFalse(container.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5)));

        // A press on the centre is taken because the test expects a new sticker to start centred.
        // After a drag of (40, 25), the bitmap's own centre, mapped through the reported matrix,
        // must sit at (cx + 40, cy + 25) to within 1 px.
        assertTrue(container.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx, cy)));
        container.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cx + 40, cy + 25));
        container.dispatchTouchEvent(event(MotionEvent.ACTION_UP, cx + 40, cy + 25));
        assertNotNull(touchedUp.bitmap);
        float[] centre = {touchedUp.bitmap.getWidth() / 2f, touchedUp.bitmap.getHeight() / 2f};
        touchedUp.matrix.mapPoints(centre);
        assertEquals(cx + 40, centre[0], 1);
        assertEquals(cy + 25, centre[1], 1);
    }

    @Test
    public void twoFingersScaleAndTurnTheStickerAndALongPressRemovesIt() {
        openStickerGrid().performItemClick(null, 1, 1);
        idle();
        DecorateView sticker = (DecorateView) container.getChildAt(0);
        reportTouchUp(sticker);
        float cx = container.getWidth() / 2f, cy = container.getHeight() / 2f;
        container.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx, cy));
        // The action carries pointer index 1 in its upper bits, so the second finger comes down 20
        // px to the right of the first.
        container.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, cx + 20, cy));
        // the second finger goes from 20 px right to 40 px below: twice the size, a quarter turn
        container.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cx, cy, cx, cy + 40));
        container.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, cx, cy + 40));
        container.dispatchTouchEvent(event(MotionEvent.ACTION_UP, cx, cy));
        // Scale s with a 90 degree turn puts s·cos 90 = 0 in MSCALE_X and s·sin 90 = s in MSKEW_Y.
        // The expected value assumes the sticker starts as wide as side, a third of the
        // container's shorter edge, so doubling gives 2·side over the bitmap width. For example, a
        // 600 px shorter edge gives a side of 200, and a 100 px wide bitmap then expects 4.
        float[] values = new float[9];
        touchedUp.matrix.getValues(values);
        float side = Math.min(container.getWidth(), container.getHeight()) / 3f;
        assertEquals(0, values[Matrix.MSCALE_X], 0.01);
        assertEquals(2 * side / touchedUp.bitmap.getWidth(), values[Matrix.MSKEW_Y], 0.01);

        // A press held for one second with no move or release acts as a long press and removes the
        // sticker.
        container.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx, cy));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void doneLaysTheTypedTextInItsColourAndEmptyTextNothing() {
        // Opens the text panel; the colour row's child 2 is expected to give #F44336.
        click(editor.findViewById(R.id.lnr_txtsticker));
        View panel = editor.findViewById(R.id.collage_text_view_fragment_container);
        ((EditText) panel.findViewById(R.id.edt_text)).setText("Hello");
        ((ViewGroup) panel.findViewById(R.id.text_colors)).getChildAt(2).performClick();
        // Done hides the panel and lays one text view over the photo.
        click(panel.findViewById(R.id.btn_text_done));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, container.getChildCount());
        reportTouchUp((DecorateView) container.getChildAt(0));
        float cx = container.getWidth() / 2f, cy = container.getHeight() / 2f;
        // A down and up at the centre make the text view report its data.
        container.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx, cy));
        container.dispatchTouchEvent(event(MotionEvent.ACTION_UP, cx, cy));
        assertEquals("Hello", touchedUp.text);
        assertEquals(Color.parseColor("#F44336"), touchedUp.textColor);

        click(editor.findViewById(R.id.lnr_txtsticker));
        ((EditText) panel.findViewById(R.id.edt_text)).setText("  ");
        click(panel.findViewById(R.id.btn_text_done));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void storeListsPacksNotDownloadedAndADownloadJoinsTheGrid() throws Exception {
        // A Hearts folder under the sticker path marks that pack as downloaded, so the store lists
        // only Stars.
        new File(StickerGalleryFragment.getStickerPath(editor), "Hearts").mkdirs();
        GridView grid = openStickerGrid();
        editor.findViewById(R.id.btnStickerStore).performClick();
        // The editor is paused while the store is in front; after resume its grid includes the new
        // pack.
        controller.pause();
        StickerStoreActivity store = open(shadowOf(editor).getNextStartedActivity());
        StickerStoreAdapter adapter = packs(store);
        assertEquals(1, adapter.getItemCount());
        assertEquals("Stars", adapter.list.get(0).getName());
        download(store, 0);
        // the ad network answers that it has no video to give (no fill): the download starts at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowMobileAds.ANSWER_DELAY_MS));
        // The pack leaves the list once its download ends; sticker_3.png under Stars shows the
        // files were written.
        waitFor(() -> adapter.getItemCount() <= 0);
        assertEquals(0, adapter.getItemCount());
        assertTrue(new File(StickerGalleryFragment.getStickerPath(store), "Stars/sticker_3.png").isFile());

        store.findViewById(R.id.btnBack).performClick();
        assertTrue(store.isFinishing());
        controller.resume();
        // The Stars pack adds three stickers to the grid, and the last of them can be placed.
        assertEquals(Constant.stickerList.size() + 3, grid.getCount());
        grid.performItemClick(null, grid.getCount() - 1, 0);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void storeDownloadsOnlyAfterTheVideoWasWatchedToItsReward() throws Exception {
        StickerStoreActivity store = Robolectric.setupActivity(StickerStoreActivity.class);
        StickerStoreAdapter adapter = packs(store);
        // With nothing downloaded both packs are listed, with Hearts at position 0.
        assertEquals(2, adapter.getItemCount());
        download(store, 0);
        // The listener is taken from the adapter's rewarded ad and driven by hand, so no real
        // video plays.
        RewardedVideoAdListener video = adapter.mRewardedVideoAd.getRewardedVideoAdListener();
        // Loaded then closed with no reward gives only the toast.
        video.onRewardedVideoAdLoaded();
        video.onRewardedVideoAdClosed();
        assertEquals("Please Watch Full Video Ad to Use This Sticker.", ShadowToast.getTextOfLatestToast());
        // The second try gets the listener again; onRewarded before close is what lets the
        // download go ahead.
        download(store, 0);
        video = adapter.mRewardedVideoAd.getRewardedVideoAdListener();
        video.onRewarded(null);
        video.onRewardedVideoAdClosed();
        // Hearts drops out of the list once its folder exists.
        waitFor(() -> adapter.getItemCount() <= 1);
        assertEquals(1, adapter.getItemCount());
        assertEquals("Stars", adapter.list.get(0).getName());
        assertTrue(new File(StickerGalleryFragment.getStickerPath(store), "Hearts").isDirectory());
    }

    @Test
    public void storeWithEveryPackDownloadedShowsNoData() throws Exception {
        // With both folders present, the store has nothing to offer and shows the no-data view in
        // place of the list.
        new File(StickerGalleryFragment.getStickerPath(editor), "Hearts").mkdirs();
        new File(StickerGalleryFragment.getStickerPath(editor), "Stars").mkdirs();
        StickerStoreActivity store = Robolectric.setupActivity(StickerStoreActivity.class);
        View noData = store.findViewById(R.id.lnr_nodtafound);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.storeRecyclerview).getVisibility());
    }

    @Test
    public void storeWithTheBackendUnreachableShowsNoData() throws Exception {
        // the connection is refused: the request fails with no reply at all
        String server = "backend.server." + System.getProperty("backend.url").replaceAll(".*:(\\d+)/.*", "$1");
        ((HttpServer) System.getProperties().remove(server)).stop(0);
        // The server is stored in system properties under "backend.server." plus the port from
        // backend.url. The regex keeps the digits between the last colon and the slash after them,
        // so a URL ending in ":8080/api/" gives "backend.server.8080". Removing and stopping that
        // server refuses connections, and finally starts a fresh backend for later tests.
        try {
            StickerStoreActivity store = Robolectric.setupActivity(StickerStoreActivity.class);
            View noData = store.findViewById(R.id.lnr_nodtafound);
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, store.findViewById(R.id.storeRecyclerview).getVisibility());
        } finally {
            Backend.startForApp();
        }
    }

    /**
     * Opens the sticker tab and returns its grid.
     */
    private GridView openStickerGrid() {
        click(editor.findViewById(R.id.lnr_sticker));
        return editor.findViewById(R.id.stickerGrid);
    }

    /**
     * The store sets its adapter only once the pack list arrives, so this waits for it.
     */
    private static StickerStoreAdapter packs(StickerStoreActivity store) throws Exception {
        RecyclerView packs = store.findViewById(R.id.storeRecyclerview);
        waitFor(() -> packs.getAdapter() != null);
        return (StickerStoreAdapter) packs.getAdapter();
    }

    private static void download(StickerStoreActivity store, int position) {
        RecyclerView packs = store.findViewById(R.id.storeRecyclerview);
        // The row must be laid out, because findViewHolderForAdapterPosition returns null
        // otherwise.
        click(packs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_download));
    }

    private void reportTouchUp(DecorateView view) {
        // Replaces the view's touch-up listener so that its reported data lands in touchedUp.
        view.setOnDecorateViewTouchUp(new DecorateView.OnDecorateViewTouchUp() {
            @Override
            public void onTouchUp(BaseData data) {
                touchedUp = data;
            }
        });
    }

    private static MotionEvent event(int action, float... xy) {
        // Takes x, y pairs, one per pointer, with pointer ids 0, 1 and so on; for example (cx, cy,
        // cx + 20, cy) gives two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both the current uptime, so a long press is measured by
        // idling the looper after the down.
        long now = SystemClock.uptimeMillis();
        // The remaining arguments give no meta or button state, a precision of 1 in x and y,
        // device 0, no edge flags, source 0 and no flags.
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
