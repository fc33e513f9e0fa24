// Stand-in for com.yandex.mobile.ads.interstitial.InterstitialAd (Yandex Mobile Ads SDK). Nothing
// goes to a network: a null or blank block id fails through onAdFailedToLoad, any other loads; show
// reports shown, impression and dismissed. Callbacks are posted to the main looper.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class InterstitialAd {
    private String blockId;
    private InterstitialAdEventListener listener;
    private boolean loaded;

    /**
     * The context is ignored in this stub, unlike the real ad, which is built on it.
     */
    public InterstitialAd(Context context) {
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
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
            Log.w("Yandex", "interstitial not loaded " + blockId);
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Yandex", "interstitial shown " + blockId);
            listener.onAdShown();
            Log.i("Yandex", "interstitial impression " + blockId);
            Log.i("Yandex", "interstitial closed " + blockId);
            listener.onAdDismissed();
        });
    }
}
