/*
 * Exercises SaveImageActivity over a real saved PNG. Before each test, a 60x80 red picture is
 * written into ImageUtils.OUTPUT_COLLAGE_FOLDER under a save-style name, and a one-app promo list
 * is stored as JSON under "moreapp". open() starts the screen with that name, ads off and home as
 * the redirect. The tests then check the preview and zoom panel, the share intents and what their
 * URIs resolve to, and the Home button. They also follow the rating dialog tagged "hello" as
 * SaveData's rate flag and Preference's late flag change, since each open() is a new activity over
 * the same stored preferences.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.SaveImageActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.Start2Activity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.model.AppsModel;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.sticker.SaveData;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.utils.ImageUtils;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The saved-image screen: preview, zoom, share, home, and the rating dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveImageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File saved;

    @Before
    public void savedPictureAndPromoApps() throws Exception {
        saved = new File(ImageUtils.OUTPUT_COLLAGE_FOLDER, "2026-12-16 10-00-00.png");
        // as on a phone, the shared Pictures folder lies in the external storage FileProvider's external-path names
        ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().getParentFile().getParentFile().toPath());
        Bitmap picture = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        write(picture, saved);
        // btn_install later opens this entry's URL; the two empty fields are not checked by these
        // tests.
        AppsModel promo = new AppsModel("Promo", "https://play.example/promo", "", "");
        // commit writes synchronously, so the list is in place before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("moreapp", new Gson().toJson(Collections.singletonList(promo))).commit();
    }

    @Test
    public void previewZoomShareThroughBothProvidersOrToastWhenAppMissingAndHome() throws Exception {
        // With the app marked as rated the dialog stays away, so the screen's own buttons can be
        // reached.
        SaveData.setRate(app, true);
        // Makes startActivity fail for intents no registered activity handles; the two toasts
        // below are the result.
        shadowOf(app).checkActivities(true);
        SaveImageActivity screen = open();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("hello"));
        ImageView preview = screen.findViewById(R.id.img_save);
        // The preview loads asynchronously.
        waitFor(() -> preview.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        preview.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnr_zoom).getVisibility());
        screen.findViewById(R.id.img_cancel).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.lnr_zoom).getVisibility());

        screen.findViewById(R.id.lnr_whatsapp).performClick();
        assertEquals(app.getString(R.string.no_whatsapp_app), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.lnr_insta).performClick();
        assertEquals(app.getString(R.string.no_instagram_app), ShadowToast.getTextOfLatestToast());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, send);
        screen.findViewById(R.id.lnr_whatsapp).performClick();
        // The WhatsApp share uses the ".provider" authority and the generic share uses
        // ".aaa.provider"; both must serve the same file.
        assertShares(shadowOf(screen).getNextStartedActivity(), ".provider");
        screen.findViewById(R.id.lnr_more).performClick();
        assertShares(shadowOf(screen).getNextStartedActivity(), ".aaa.provider");

        // Home with no interstitial to show goes straight to the home screen
        screen.findViewById(R.id.button_home).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Start2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingDialogShowsUntilRated() throws Exception {
        // The rate flag is unset, so the first launch shows the dialog.
        DialogFragment rate = (DialogFragment) open().getSupportFragmentManager().findFragmentByTag("hello");
        assertTrue(rate.getDialog().isShowing());
        // Later dismisses the dialog and sets the late flag, yet the next launch still shows it.
        rate.getDialog().findViewById(R.id.ll_rate_later).performClick();
        assertFalse(rate.getDialog().isShowing());
        assertTrue(new Preference(app).getLate());

        rate = (DialogFragment) open().getSupportFragmentManager().findFragmentByTag("hello");
        // The promo link starts from the application, not the activity, so it is read from the
        // application's shadow.
        rate.getDialog().findViewById(R.id.btn_install).performClick();
        assertEquals(Uri.parse("https://play.example/promo"), shadowOf(app).getNextStartedActivity().getData());
        // Rate now opens the store listing for this package and sets the rate flag, after which no
        // launch creates the dialog.
        rate.getDialog().findViewById(R.id.ll_rate_now).performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(SaveData.getRate(app));

        assertNull(open().getSupportFragmentManager().findFragmentByTag("hello"));
    }

    @Test
    public void ratingDialogRestoredAfterRotationStillRates() {
        Intent intent = new Intent(app, SaveImageActivity.class).putExtra("fileName", saved.getName());
        // recreate() tears the activity down and rebuilds it from saved state; the dialog is then
        // a new instance, and both of its buttons must still act.
        ActivityController<SaveImageActivity> screen = Robolectric.buildActivity(SaveImageActivity.class, intent).setup();
        screen.recreate();
        // the first fragment is the dialog the system restored through its empty constructor
        DialogFragment rate = (DialogFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        rate.getDialog().findViewById(R.id.ll_rate_later).performClick();
        assertTrue(new Preference(app).getLate());
        rate.getDialog().findViewById(R.id.ll_rate_now).performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(SaveData.getRate(app));
    }

    /**
     * Checks that a share's stream URI uses the given authority under this package and resolves to
     * the saved file. A FileProvider query with a null projection returns display name then size,
     * read here as columns 0 and 1.
     */
    private void assertShares(Intent share, String authority) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + authority, uri.getAuthority());
        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            file.moveToFirst();
            assertEquals(saved.getName(), file.getString(0));
            assertEquals(saved.length(), file.getLong(1));
        }
    }

    /**
     * Ads and the interstitial are turned off, so Home goes straight to Start2Activity.
     */
    private SaveImageActivity open() {
        Intent intent = new Intent(app, SaveImageActivity.class)
                .putExtra("fileName", saved.getName())
                .putExtra("redirectPage", "home")
                .putExtra("twitter_message", " ")
                .putExtra("should_show_ads", false)
                .putExtra("show_inter_ad", false);
        // Qualified because this class's own open() hides the statically imported Host.open of the
        // same name.
        return Host.open(intent);
    }
}
