/*
 * Loads and shows the screens' Google ads, keeping them in static fields that every screen shares.
 * Two interstitials are preloaded into interstitial_pre1 and interstitial_pre2. Whoever shows one
 * sets intentclass first, because closing the ad starts that class and reloads the same ad object.
 * One native ad is kept as it arrives and inflated into a container on request. Banners are
 * created fresh on every call, and the network check and tap animation forward to GetServices.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Service.GetServices;

/**
 * The ads the screens show (play-services-ads): two preloaded interstitials, one native ad for the
 * screens' ad containers, banners.
 */
public class Utills {

    /**
     * Null until the matching FullScreenAdLoad_pre call; after that the same object is reloaded on
     * every close, so it stays ready to show.
     */
    public static InterstitialAd interstitial_pre1;
    public static InterstitialAd interstitial_pre2;
    /** Where to go once a shown interstitial is closed; null: stay. */
    public static Class intentclass;
    /**
     * Holds only the latest native ad; each load replaces it, and it stays null until the first
     * one arrives.
     */
    private static UnifiedNativeAd nativeAd;

    public static void FullScreenAdLoad_pre1(Context context) {
        interstitial_pre1 = loadInterstitial(context, R.string.googleInterstitialAd1);
    }

    public static void FullScreenAdLoad_pre2(Context context) {
        interstitial_pre2 = loadInterstitial(context, R.string.googleInterstitialAd2);
    }

    /**
     * Loads an interstitial that, when closed, goes on to intentclass and loads the next one.
     */
    private static InterstitialAd loadInterstitial(final Context context, int adUnitId) {
        // context is captured by the listener and used after this call returns, when the ad
        // closes.
        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(adUnitId));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // intentclass is read when the ad closes, not when it loads, so the value set just
                // before show() decides where the user goes.
                startIntentClass(context);
                // Reloading the same object on close keeps an ad ready for the next show without
                // another load call.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
        return interstitial;
    }

    /**
     * Loads an interstitial and shows it as soon as it is loaded.
     */
    public static void FullScreenAdLoadWithAdshow(final Context context) {
        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.googleInterstitialAd1));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown the moment it loads, on whatever screen the user is on by then; nothing
                // reloads it after close, so each call shows at most one ad.
                interstitial.show();
            }

            @Override
            public void onAdClosed() {
                startIntentClass(context);
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The screen that showed the ad may be gone by now (Splash preloads them), so the next one is
     * started from the application in a task of its own.
     */
    private static void startIntentClass(Context context) {
        if (intentclass != null) {
            Intent intent = new Intent(context, intentclass);
            // Starting an activity from a non-activity context such as the application requires
            // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }

    public static void loadNativeAdGoogle(Context context) {
        // Unlike the GetServices loader, this requests a single ad and keeps only the newest one,
        // in its own field apart from GetServices' list.
        new AdLoader.Builder(context, context.getString(R.string.googleNativeAd))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        nativeAd = unifiedNativeAd;
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    public static void showGoogleNativeAds(Activity activity, LinearLayout container) {
        showNativeAd(activity, container, View.VISIBLE);
    }

    /** The native ad without its media. */
    public static void showGoogleNativeAdsSmall(Activity activity, LinearLayout container) {
        showNativeAd(activity, container, View.GONE);
    }

    private static void showNativeAd(Activity activity, LinearLayout container, int mediaVisibility) {
        // With no ad yet the container keeps whatever it held, so a screen opened before the ad
        // arrives shows none until this is called again.
        if (nativeAd == null) {
            return;
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_nativebanner, container, false);
        GetServices.populateUnifiedNativeAdView(nativeAd, adView);
        // VISIBLE for the full ad, GONE for the small one; everything else is the same in both.
        adView.getMediaView().setVisibility(mediaVisibility);
        // Clearing first means a repeated call replaces the earlier ad view instead of stacking a
        // second one.
        container.removeAllViews();
        container.addView(adView);
    }

    public static void bannerAdLoadGoogle(Activity activity, LinearLayout container) {
        // A new AdView is made on every call; it loads only after going into the cleared
        // container, replacing any banner that was there.
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.googleBannerAd));
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static boolean isOnline(Context context) {
        return GetServices.GetNetworkStatus(context);
    }

    public static void animationPopUp(View view) {
        GetServices.AnimationPopUp(view);
    }
}
