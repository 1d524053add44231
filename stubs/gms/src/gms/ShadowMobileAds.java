/*
 * Replaces MobileAds.getRewardedVideoAdInstance in Robolectric with an ad that never fills: unlike
 * the real library, which requests ads over the network and can report one loaded, every loadAd
 * here ends a second later on the main looper in ERROR_CODE_NO_FILL, isLoaded stays false and show
 * does nothing.
 */
package gms;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the ads part of Google Play services, the host program play-services-ads asks for
 * ads on a phone and which Robolectric lacks (registered in robolectric.properties). It answers
 * MobileAds.getRewardedVideoAdInstance with a RewardedVideoAd that has no ads to give: every load
 * is answered, after a short delay on the main looper as a network would, with
 * onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL); nothing is ever loaded, shown or
 * rewarded. Each call gives a fresh one (the app sets its listener on the one it loads). The rest
 * of MobileAds stays the served library's.
 */
@Implements(MobileAds.class)
public class ShadowMobileAds {

    /** How long a load takes to be answered. */
    public static final long ANSWER_DELAY_MS = 1000;

    @Implementation
    protected static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new NoFillRewardedVideoAd();
    }

    static class NoFillRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            answerNoFill();
        }

        @Override
        public void loadAd(String adUnitId, PublisherAdRequest request) {
            answerNoFill();
        }

        /** The listener is read when the answer comes, so one set after loadAd hears it too. */
        private void answerNoFill() {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                }
            }, ANSWER_DELAY_MS);
        }

        // the app calls loadAd, setRewardedVideoAdListener, isLoaded and show; the rest do nothing
        @Override public boolean isLoaded() { return false; }
        @Override public void show() { }
        @Override public void setRewardedVideoAdListener(RewardedVideoAdListener l) { listener = l; }
        @Override public RewardedVideoAdListener getRewardedVideoAdListener() { return listener; }
        @Override public void setAdMetadataListener(AdMetadataListener l) { }
        @Override public Bundle getAdMetadata() { return new Bundle(); }
        @Override public void setUserId(String id) { }
        @Override public String getUserId() { return null; }
        @Override public void setCustomData(String data) { }
        @Override public String getCustomData() { return null; }
        @Override public void pause() { }
        @Override public void pause(Context context) { }
        @Override public void resume() { }
        @Override public void resume(Context context) { }
        @Override public void destroy() { }
        @Override public void destroy(Context context) { }
        @Override public String getMediationAdapterClassName() { return null; }
        @Override public void setImmersiveMode(boolean immersive) { }
        @Override public ResponseInfo getResponseInfo() { return null; }
    }
}
