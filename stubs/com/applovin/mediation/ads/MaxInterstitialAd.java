// Stand-in for com.applovin.mediation.ads.MaxInterstitialAd (AppLovin MAX SDK). Nothing goes to a
// network: a null or blank ad unit id fails through onAdLoadFailed, any other loads; showAd reports
// displayed, impression and hidden. Callbacks are posted to the main looper.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Set before onAdLoaded runs, unlike AppLovin MAX, where isReady is true only after the ad
        // loads.
        ready = adUnitId != null && !adUnitId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ready) {
                listener.onAdLoaded(new MaxAd() { });
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "ad unit id is null or blank"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd() { };
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("AppLovin", "interstitial shown " + adUnitId);
            listener.onAdDisplayed(ad);
            Log.i("AppLovin", "interstitial impression " + adUnitId);
            Log.i("AppLovin", "interstitial closed " + adUnitId);
            listener.onAdHidden(ad);
        });
    }
}
