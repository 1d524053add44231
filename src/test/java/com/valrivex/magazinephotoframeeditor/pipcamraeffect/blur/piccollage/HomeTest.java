/*
 * Exercises the three screens that list the stored promo apps: Start1's grid, the home screen's
 * pager and grid, and Exit_activity. The private open stores n numbered apps through Preference
 * before it opens the screen, because the screens read the list when they are created. started
 * reports the next started intent as a class name, or as the data string when the intent has no
 * component, as link and store intents do. The tests tap items and buttons and check where each
 * one leads, including Rate's fallback from the store app to the web page, the is_gift flag that
 * decides whether Exit offers to leave, and rating text under a decimal-comma locale.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.Exit_activity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.Start1Activity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.Start2Activity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.ChooseMagazineActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.model.AppsModel;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start1, the home screen (Start2) and Exit_activity over the stored promo apps. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * The web store address for this app's package; both Share and Rate's fallback are expected to
     * use it.
     */
    private final String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

    /** Stores n promo apps as the splash does, and opens the screen with its Intent. */
    private <T extends Activity> T open(Class<T> screen, int n) {
        ArrayList<AppsModel> apps = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            // App i gets name App i, its own link, no logo and description About app i, so each
            // cell can be traced back to its index.
            apps.add(new AppsModel("App " + i, "https://example.com/app" + i, null, "About app " + i));
        }
        // A bare created Activity supplies the context the save needs; the list has to be stored
        // before the screen opens.
        Preference.saveArrayList(apps, Robolectric.buildActivity(Activity.class).create().get());
        return Host.open(new Intent(app, screen));
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; an explicit intent gives its class name, an implicit one
        // its data, such as an app's link.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void start1ShowsOneCellPerStoredAppAndStartOpensHome() {
        Start1Activity start1 = open(Start1Activity.class, 5);
        RecyclerView grid = start1.findViewById(R.id.DataBind);
        // getChildCount counts only cells that are laid out, so five here also means all five fit
        // on screen.
        assertEquals(5, grid.getChildCount());
        assertEquals("App 2", text(grid.getChildAt(1), R.id.tv_name));
        grid.getChildAt(1).performClick();
        // Tapping a cell starts an intent carrying that app's link as its data, so started reports
        // the link.
        assertEquals("https://example.com/app2", started(start1));
        click(start1.findViewById(R.id.txt_start));
        assertEquals(Start2Activity.class.getName(), started(start1));
    }

    @Test
    public void homeShowsFirstAppInPagerAndTheRestInGridHiddenWhenEmpty() {
        Start2Activity home = open(Start2Activity.class, 5);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The pager holds only the first app and the grid takes the rest, so 5 stored apps give 1
        // page and 4 cells.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("App 1", text(pager.getChildAt(0), R.id.tv_appname));
        assertEquals("About app 1", text(pager.getChildAt(0), R.id.tv_discription));
        pager.getChildAt(0).performClick();
        assertEquals("https://example.com/app1", started(home));
        RecyclerView grid = home.findViewById(R.id.gridview);
        assertEquals(4, grid.getChildCount());
        assertEquals("App 2", text(grid.getChildAt(0), R.id.tv_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_gridview).getVisibility());

        // With one stored app the grid would be empty, so its container must be GONE.
        home = open(Start2Activity.class, 1);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.rel_gridview).getVisibility());
    }

    @Test
    public void homeButtonsOpenPipMagazineShareRateAndMore() {
        Start2Activity home = open(Start2Activity.class, 3);
        click(home.findViewById(R.id.lne_valrivex));
        assertEquals(MainActivity.class.getName(), started(home));
        click(home.findViewById(R.id.lne_magagine));
        assertEquals(ChooseMagazineActivity.class.getName(), started(home));

        click(home.findViewById(R.id.lnr_share));
        Intent share = shadowOf(home).getNextStartedActivity();
        // Share sends plain text holding the web store address of this same package.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        click(home.findViewById(R.id.lnr_rate));
        // checkActivities is off by default, so the market intent counts as started even though
        // nothing here can handle it.
        assertEquals("market://details?id=" + app.getPackageName(), started(home));

        click(home.findViewById(R.id.lnr_more));
        assertEquals(Exit_activity.class.getName(), started(home));
        // More opens Exit with is_gift set, the path on which Exit hides its leave prompt.
        assertTrue(Exit_activity.is_gift);
        // Back on the home screen also opens Exit, but with is_gift cleared, and the home screen
        // itself must stay open.
        home.onBackPressed();
        assertEquals(Exit_activity.class.getName(), started(home));
        assertFalse(Exit_activity.is_gift);
        assertFalse(home.isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebStorePageWithoutAStoreApp() {
        Start2Activity home = open(Start2Activity.class, 1);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checks on, an intent that nothing resolves throws, so the market intent fails and
        // Rate must fall back to the https page that the added browser can handle.
        shadowOf(app).checkActivities(true);
        click(home.findViewById(R.id.lnr_rate));
        assertEquals(store, started(home));
    }

    @Test
    public void exitShowsTheAppsAndOffersToLeaveOnlyWhenReachedByBack() {
        // is_gift is a static flag set before opening, as the More button sets it; its value at
        // creation decides whether the leave prompt shows.
        Exit_activity.is_gift = true;
        Exit_activity exit = open(Exit_activity.class, 4);
        assertEquals("App 1", text(exit.findViewById(R.id.lv_root), R.id.tv_appname));
        RecyclerView grid = exit.findViewById(R.id.rv_apps);
        // With four apps the first fills the header card and the other three fill the grid, so the
        // last cell is App 4.
        assertEquals(3, grid.getChildCount());
        assertEquals("App 4", text(grid.getChildAt(2), R.id.tv_name));
        grid.getChildAt(2).performClick();
        assertEquals("https://example.com/app4", started(exit));
        assertEquals(View.GONE, exit.findViewById(R.id.lnr_exit).getVisibility());

        Exit_activity.is_gift = false;
        exit = open(Exit_activity.class, 4);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.lnr_exit).getVisibility());
        // No only closes Exit and starts nothing; Yes, on a fresh Exit, must finish it too.
        click(exit.findViewById(R.id.txt_no));
        assertTrue(exit.isFinishing());
        assertNull(started(exit));
        exit = open(Exit_activity.class, 4);
        click(exit.findViewById(R.id.txt_yes));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void ratingsShowUnderALocaleWithADecimalComma() {
        Locale locale = Locale.getDefault();
        // A German locale writes 4.25 as 4,25, so a rating formatted with the default locale would
        // fail these checks.
        Locale.setDefault(Locale.GERMANY);
        try {
            Preference.saveArrayList(new ArrayList<>(Collections.singletonList(new AppsModel("App 1", "https://example.com/app1", null, "About app 1", 4.25))),
                    Robolectric.buildActivity(Activity.class).create().get());
            Start2Activity home = Host.open(new Intent(app, Start2Activity.class));
            assertEquals("4.25", text(((ViewPager) home.findViewById(R.id.viewpager)).getChildAt(0), R.id.tv_rating));
            Exit_activity exit = Host.open(new Intent(app, Exit_activity.class));
            assertEquals("4.25", text(exit.findViewById(R.id.lv_root), R.id.tv_rating));
        } finally {
            // The default locale is shared by the whole JVM; restoring it keeps the German setting
            // from reaching other tests.
            Locale.setDefault(locale);
        }
    }
}
