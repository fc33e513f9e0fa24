// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK). Nothing goes
// to a network: a null or blank ad unit id fails through onAdFailedToLoad, any other loads; show
// reports shown, impression, the reward and dismissed. Callbacks are posted to the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final String adUnitId;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError("ad unit id is null or blank"));
            } else {
                loadCallback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("AdMob", "rewarded shown " + adUnitId);
            Log.i("AdMob", "rewarded impression " + adUnitId);
            Log.i("AdMob", "rewarded reward " + adUnitId);
            // The reward comes at once here, while the SDK grants it only after the user has
            // watched enough.
            rewardListener.onUserEarnedReward(new RewardItem() { });
            Log.i("AdMob", "rewarded closed " + adUnitId);
        });
    }
}
