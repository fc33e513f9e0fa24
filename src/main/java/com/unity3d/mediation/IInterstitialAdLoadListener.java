package com.unity3d.mediation;

import com.unity3d.mediation.errors.LoadError;

/** Told on the main thread whether an interstitial ad unit loaded. */
public interface IInterstitialAdLoadListener {
    void onInterstitialLoaded(InterstitialAd ad);

    /**
     * The message may be null, since the load passes it on as it gets it.
     */
    void onInterstitialFailedLoad(InterstitialAd ad, LoadError error, String message);
}
