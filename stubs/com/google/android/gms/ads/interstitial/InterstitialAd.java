// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK).
// Nothing goes to a network: a null or blank ad unit id fails through onAdFailedToLoad, any other
// loads; show reports shown, impression and dismissed. Callbacks are posted to the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback = new FullScreenContentCallback() { };

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError("ad unit id is null or blank"));
            } else {
                loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        // Dismissed follows at once here, while in the SDK it comes only when the user closes the
        // ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("AdMob", "interstitial shown " + adUnitId);
            callback.onAdShowedFullScreenContent();
            Log.i("AdMob", "interstitial impression " + adUnitId);
            callback.onAdImpression();
            Log.i("AdMob", "interstitial closed " + adUnitId);
            callback.onAdDismissedFullScreenContent();
        });
    }
}
