/*
 * Continues an interstitial load after Vungle SDK initialization: VungleInterstitialAd.load passes
 * one of these to init when the SDK is not yet initialized. Success resumes loadAdInternal with
 * the ad's stored markup, and failure reaches the load listener as INITIALIZATION_ERROR with the
 * init error and message in its text.
 */
package com.unity3d.mediation.vungleadapter;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;

public class InterstitialInitializationListener implements IMediationInitializationListener {
    public final VungleInterstitialAd ad;
    public final IMediationInterstitialLoadListener listener;

    public InterstitialInitializationListener(VungleInterstitialAd ad, IMediationInterstitialLoadListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onFailed(AdapterInitializationError error, String message) {
        listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, "Vungle experienced a load error: " + error + " : " + message);
    }

    @Override
    public void onInitialized() {
        ad.loadAdInternal(ad.adm, listener);
    }
}
