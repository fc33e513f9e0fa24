/*
 * Bridges a delayed initialization to a waiting interstitial load. When initialization succeeds,
 * it loads the ad through the ad's own controller with its activity and adm. When initialization
 * fails, it reports the failure to the load listener as a load error.
 */
package com.unity3d.mediation.ironsourceadapter;

import android.app.Activity;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;

/**
 * Interstitial Initialization listener for Ironsource mediation Adapter
 */
public class IronSourceInterstitialInitListener implements IMediationInitializationListener {

    public final IronSourceInterstitialAd ad;
    public final IMediationInterstitialLoadListener listener;

    public IronSourceInterstitialInitListener(IronSourceInterstitialAd ad,
                                       IMediationInterstitialLoadListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    /**
     * Turns the initialization error into INITIALIZATION_ERROR and keeps the original error and
     * message in the text, so the load listener still sees why initialization failed.
     */
    @Override
    public void onFailed(AdapterInitializationError error, String errorMessage) {
        //initialization failure
        listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR,
                "ironSource experienced a load error: " + error + " : " + errorMessage);
    }

    @Override
    public void onInitialized() {
        // The cast holds because IronSourceInterstitialAd only creates this listener after
        // checking that its context is an Activity.
        ad.controller.loadAd((Activity) ad.context, listener, ad.adm);
    }
}
