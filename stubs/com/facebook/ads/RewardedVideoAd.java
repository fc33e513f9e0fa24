// Stand-in for com.facebook.ads.RewardedVideoAd (Facebook Audience Network SDK). Nothing goes to a
// network: a null or blank placement id fails through onError, any other loads; show reports
// shown, impression, the reward (video completed) and closed. Callbacks are posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoLoadAdConfig buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfig();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        // Set before onAdLoaded runs, so show() succeeds here before loading finishes; the
        // Audience Network SDK shows only a loaded ad.
        loaded = placementId != null && !placementId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("placement id is null or blank"));
            }
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Facebook", "rewarded shown " + placementId);
            Log.i("Facebook", "rewarded impression " + placementId);
            listener.onLoggingImpression(this);
            Log.i("Facebook", "rewarded reward " + placementId);
            listener.onRewardedVideoCompleted();
            Log.i("Facebook", "rewarded closed " + placementId);
            listener.onRewardedVideoClosed();
        });
        return true;
    }

    /** The load settings; the builder and the built config are one object here. */
    public static class RewardedVideoLoadAdConfig {
        private RewardedVideoAdListener listener;

        public RewardedVideoLoadAdConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return this;
        }
    }
}
