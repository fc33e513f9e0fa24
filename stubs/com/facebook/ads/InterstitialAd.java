// Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network SDK). Nothing goes to a
// network: a null or blank placement id fails through onError, any other loads; show reports
// displayed, impression and dismissed. Callbacks are posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        // Set before onAdLoaded runs, so show() succeeds here even before loading finishes; the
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
            Log.i("Facebook", "interstitial shown " + placementId);
            listener.onInterstitialDisplayed(this);
            Log.i("Facebook", "interstitial impression " + placementId);
            listener.onLoggingImpression(this);
            Log.i("Facebook", "interstitial closed " + placementId);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    /** The load settings; the builder and the built config are one object here. */
    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
