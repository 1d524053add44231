/*
 * Checks where the user lands around interstitial ads, using the static ad fields in Utills that
 * every test shares. Each test loads the ad slots through Utills, acts, and reads which activity
 * was started next. The @After step clears those static fields so one test's ad objects and target
 * screen do not carry into the next.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage;

import static com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility.Utills;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.Start2Activity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.magazineModule.ChooseMagazineActivity;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.valriVexModule.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Static fields outlive a single test, so a leftover intentclass would send the next test's
     * closed ad to the wrong screen.
     */
    @After
    public void forgetAds() {
        Utills.interstitial_pre1 = null;
        Utills.interstitial_pre2 = null;
        Utills.intentclass = null;
    }

    @Test
    public void pipButtonWithNoLoadedInterstitialOpensFrameStoreAtOnce() {
        // as the splash does; no ad loads here
        Utills.FullScreenAdLoad_pre1(app);
        Utills.FullScreenAdLoad_pre2(app);
        Start2Activity home = open(new Intent(app, Start2Activity.class));
        // No interstitial has loaded, so the tap is expected to start MainActivity at once instead
        // of waiting on an ad.
        click(home.findViewById(R.id.lne_valrivex));
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedInterstitialGoesOnToIntentClassOnlyWhenSet() {
        Utills.FullScreenAdLoad_pre1(app);
        // Home's Magazine button sets it before show(); the SDK calls onAdClosed when the user closes the ad
        Utills.intentclass = ChooseMagazineActivity.class;
        // Fires the listener directly, as the SDK does on dismissal; the result is read from the
        // application's shadow because the listener starts the screen from the application
        // context.
        Utills.interstitial_pre1.getAdListener().onAdClosed();
        assertEquals(ChooseMagazineActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the editor and the saved-image screen clear it: the user stays where they are
        Utills.intentclass = null;
        Utills.interstitial_pre1.getAdListener().onAdClosed();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
