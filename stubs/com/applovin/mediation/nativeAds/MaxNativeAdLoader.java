// Stand-in for com.applovin.mediation.nativeAds.MaxNativeAdLoader (AppLovin MAX SDK). Nothing goes
// to a network: a null or blank ad unit id fails through onNativeAdLoadFailed, any other loads a
// placeholder view. Callbacks are posted to the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(-1, "ad unit id is null or blank"));
                return;
            }
            Log.i("AppLovin", "native loaded " + adUnitId);
            listener.onNativeAdLoaded(new MaxNativeAdView(adUnitId, context), new MaxAd() { });
        });
    }

    /** Frees a native ad this loader loaded; the stand-in holds nothing for it. */
    public void destroy(MaxAd ad) {
        Log.i("AppLovin", "native destroyed " + adUnitId);
    }
}
