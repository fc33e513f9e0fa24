package com.unity3d.mediation;

import com.unity3d.mediation.errors.ShowError;

/** Told on the main thread what happens while an interstitial ad unit shows. */
public interface IInterstitialAdShowListener {
    void onInterstitialShowed(InterstitialAd ad);

    void onInterstitialClicked(InterstitialAd ad);

    void onInterstitialClosed(InterstitialAd ad);

    /**
     * The message may be null when the adapter gives none.
     */
    void onInterstitialFailedShow(InterstitialAd ad, ShowError error, String message);
}
