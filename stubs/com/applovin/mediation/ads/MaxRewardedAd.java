// Stand-in for com.applovin.mediation.ads.MaxRewardedAd (AppLovin MAX SDK): one instance per ad
// unit id. Nothing goes to a network: a null or blank ad unit id fails through onAdLoadFailed, any
// other loads; showAd reports displayed, impression, the reward and hidden. Callbacks are posted to
// the main looper.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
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
                Log.i("AppLovin", "rewarded load failed " + adUnitId);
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
            Log.i("AppLovin", "rewarded shown " + adUnitId);
            listener.onAdDisplayed(ad);
            listener.onRewardedVideoStarted(ad);
            Log.i("AppLovin", "rewarded impression " + adUnitId);
            listener.onRewardedVideoCompleted(ad);
            Log.i("AppLovin", "rewarded reward " + adUnitId);
            listener.onUserRewarded(ad, new MaxReward() { });
            Log.i("AppLovin", "rewarded closed " + adUnitId);
            listener.onAdHidden(ad);
        });
    }
}
