package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The backend's calls and small shared helpers of the screens.
 */
public class GetServices {

    /**
     * The backend's base address: the system property "backend.url" when set, else the backend
     * stand-in on this machine (stubs/backend).
     */
    public static final String BASE_URL = System.getProperty("backend.url", "http://localhost:8765/");
    public static final String GET_Moreapp = BASE_URL + "moreapp";
    public static final String GET_Frame = BASE_URL + "frames";
    public static final String GET_Sticker = BASE_URL + "stickers";
    public static final String IMAGE_URL = BASE_URL + "images/";

    public static boolean sNativeAdsLoded = false;

    public static boolean GetNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens this app's store page, in the store app when there is one, else in the browser.
     */
    public static void RatingMyApp(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /**
     * A short pop of the tapped view: it shrinks a little and springs back.
     */
    public static void AnimationPopUp(View view) {
        ScaleAnimation pop = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(100);
        pop.setRepeatCount(1);
        pop.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(pop);
    }

    public static void animationPopUp(View view) {
        AnimationPopUp(view);
    }

    public static UnifiedNativeAd getGoogleNativeAds() {
        return null;
    }

    public static void loadNativeAdGoogle(Context context) {
    }

    public static void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
    }
}
