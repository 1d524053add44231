package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetServices;

public class Utills {

    public static InterstitialAd interstitial_pre1;
    public static InterstitialAd interstitial_pre2;
    public static Class intentclass;

    public static void FullScreenAdLoad_pre1(Context context) {
    }

    public static void FullScreenAdLoad_pre2(Context context) {
    }

    public static void FullScreenAdLoadWithAdshow(Context context) {
    }

    public static void loadNativeAdGoogle(Context context) {
    }

    public static void showGoogleNativeAds(Activity activity, LinearLayout container) {
    }

    public static void showGoogleNativeAdsSmall(Activity activity, LinearLayout container) {
    }

    public static void bannerAdLoadGoogle(Activity activity, LinearLayout container) {
    }

    public static boolean isOnline(Context context) {
        return GetServices.GetNetworkStatus(context);
    }

    public static void animationPopUp(View view) {
        GetServices.AnimationPopUp(view);
    }
}
