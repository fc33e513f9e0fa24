/*
 * Factory for AdColony interstitials. Each createAd pairs a new controller and params parsed from
 * the configuration with this adapter, whose facade the ad later uses to start the SDK. Each
 * adapter has its own facade instance, but AdColonySdkImpl keeps its SDK state in static fields,
 * so every adapter shares that state.
 */
package com.unity3d.mediation.adcolonyadapter;

import android.content.Context;

import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyFacade;
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyInterstitialController;
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyParams;
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonySdkImpl;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;

public class AdColonyInterstitialAdapter implements IMediationInterstitialAdapter {

    private final AdColonyFacade sdk = new AdColonySdkImpl();

    /**
     * Package-private so that ads and their init listeners all reach this adapter's facade.
     */
    AdColonyFacade getSdk() {
        return sdk;
    }

    @Override
    public IMediationInterstitialAd createAd(Context context, MediationAdapterConfiguration adConfiguration) {
        AdColonyInterstitialController adColonyInterstitialController = getSdk().createInterstitialController();
        AdColonyParams params = AdColonyParams.fromConfiguration(adConfiguration);

        return new AdColonyInterstitialAd(this, context, params, adColonyInterstitialController);
    }
}
