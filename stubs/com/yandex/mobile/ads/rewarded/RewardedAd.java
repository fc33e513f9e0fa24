// Stand-in for com.yandex.mobile.ads.rewarded.RewardedAd (Yandex Mobile Ads SDK). Nothing goes to a
// network: a null or blank block id fails through onAdFailedToLoad, any other loads; show reports
// shown, impression, the reward and dismissed. Callbacks are posted to the main looper.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class RewardedAd {
    private String blockId;
    private RewardedAdEventListener listener;
    private boolean loaded;

    public RewardedAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = blockId != null && !blockId.trim().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new AdRequestError("block id is null or blank"));
            }
        });
    }

    public void show() {
        if (!loaded) {
            Log.w("Yandex", "rewarded not loaded " + blockId);
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Yandex", "rewarded shown " + blockId);
            listener.onAdShown();
            Log.i("Yandex", "rewarded impression " + blockId);
            Log.i("Yandex", "rewarded reward " + blockId);
            // This reward has no amount or type, both of which the real Reward carries.
            listener.onRewarded(new Reward() { });
            Log.i("Yandex", "rewarded closed " + blockId);
            listener.onAdDismissed();
        });
    }
}
