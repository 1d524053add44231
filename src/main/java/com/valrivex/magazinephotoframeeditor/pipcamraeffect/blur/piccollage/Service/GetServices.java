/*
 * Holds the backend's endpoint addresses, all built once from one base, and the helpers every
 * screen shares: a network check, a toast, a store-page link, a tap animation and native ads.
 * Native ads take three steps. loadNativeAdGoogle asks for a batch and appends each ad that
 * arrives to a static list, getGoogleNativeAds hands them out in rotation, and
 * populateUnifiedNativeAdView fills a google_nativebanner view with one. All state is static, so
 * every screen shares the same ad list and counter.
 */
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
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;

import java.util.ArrayList;

/**
 * The backend's calls and small shared helpers of the screens.
 */
public class GetServices {

    /**
     * The backend's base address: the system property "backend.url" when set, else the backend
     * stand-in on this machine (stubs/backend).
     */
    public static final String BASE_URL = System.getProperty("backend.url", "http://localhost:8765/");
    /**
     * Each endpoint is the base with its path appended, so the base must end with a slash; the
     * property is read once when the class loads, so setting it later changes nothing.
     */
    public static final String GET_Moreapp = BASE_URL + "moreapp";
    public static final String GET_Frame = BASE_URL + "frames";
    public static final String GET_Sticker = BASE_URL + "stickers";
    public static final String IMAGE_URL = BASE_URL + "images/";

    /** True once loadNativeAdGoogle got a native ad (getGoogleNativeAds then gives one). */
    public static boolean sNativeAdsLoded = false;

    public static boolean GetNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active; that counts as offline, as
        // does a network that exists but is not yet connected.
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
            // The market: scheme resolves only when a store app is installed; without one,
            // startActivity throws ActivityNotFoundException and the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    /**
     * A short pop of the tapped view: it shrinks a little and springs back.
     */
    public static void AnimationPopUp(View view) {
        // Scales from full size to 90% around the view's centre; with one reverse repeat it takes
        // 100 ms down and 100 ms back, ending at full size.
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

    /** The native ads loadNativeAdGoogle got, handed out in turn for the screens' ad cells. */
    private static final ArrayList<UnifiedNativeAd> nativeAds = new ArrayList<>();
    /**
     * Number of ads handed out so far, shared by every caller; taken modulo the list size, it
     * picks the next ad.
     */
    private static int nativeAdsGiven = 0;

    public static UnifiedNativeAd getGoogleNativeAds() {
        if (nativeAds.isEmpty()) {
            return null;
        }
        // Example: with three ads loaded, successive calls give ads 0, 1, 2, 0, 1 and so on; ads
        // that arrive later join the rotation as the size grows.
        return nativeAds.get(nativeAdsGiven++ % nativeAds.size());
    }

    public static void loadNativeAdGoogle(Context context) {
        // Requests up to five ads at once; each arrives through the listener on its own, and a
        // second call appends to the same list instead of replacing it.
        new AdLoader.Builder(context, context.getString(R.string.googleNativeAd))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        nativeAds.add(unifiedNativeAd);
                        sNativeAdsLoded = true;
                    }
                }).build().loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * Registers google_nativebanner's asset views with the ad view, shows the ad's assets in them
     * (an asset the ad lacks hides its view) and binds the ad.
     */
    public static void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The asset views are registered first because setNativeAd, called last, binds the ad to
        // the views registered at that moment.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The two arrays pair by index, so views[i] shows texts[i]; keep their order and length
        // matched when adding an asset.
        View[] views = {adView.getHeadlineView(), adView.getBodyView(), adView.getCallToActionView(),
                adView.getPriceView(), adView.getStoreView(), adView.getAdvertiserView()};
        String[] texts = {nativeAd.getHeadline(), nativeAd.getBody(), nativeAd.getCallToAction(),
                nativeAd.getPrice(), nativeAd.getStore(), nativeAd.getAdvertiser()};
        for (int i = 0; i < views.length; i++) {
            ((TextView) views[i]).setText(texts[i]);
            // A missing text asset hides its view with GONE, so the layout closes up instead of
            // leaving an empty line.
            views[i].setVisibility(texts[i] == null ? View.GONE : View.VISIBLE);
        }
        ImageView icon = (ImageView) adView.getIconView();
        // getIcon() is checked before getDrawable(), so an ad without an icon clears and hides the
        // image instead of throwing.
        icon.setImageDrawable(nativeAd.getIcon() == null ? null : nativeAd.getIcon().getDrawable());
        icon.setVisibility(nativeAd.getIcon() == null ? View.GONE : View.VISIBLE);
        RatingBar stars = (RatingBar) adView.getStarRatingView();
        // A missing rating sets the bar to 0 and hides it, instead of unboxing the null Double,
        // which would throw.
        stars.setRating(nativeAd.getStarRating() == null ? 0 : nativeAd.getStarRating().floatValue());
        stars.setVisibility(nativeAd.getStarRating() == null ? View.GONE : View.VISIBLE);
        adView.setNativeAd(nativeAd);
    }
}
