/*
 * Continues an interstitial load once the shared SDK start finishes. A start failure becomes an
 * INITIALIZATION_ERROR load failure whose text includes both the init error and its message. On
 * success the ad's zone id is checked against the facade, and only a zone that passes is loaded on
 * the ad's controller. Each listener serves one load call.
 */
package com.unity3d.mediation.adcolonyadapter;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;

public class InterstitialInitListener implements IMediationInitializationListener {

    private final AdColonyInterstitialAd ad;
    private final IMediationInterstitialLoadListener loadListener;

    public InterstitialInitListener(AdColonyInterstitialAd ad, IMediationInterstitialLoadListener loadListener) {
        this.ad = ad;
        this.loadListener = loadListener;
    }

    @Override
    public void onFailed(AdapterInitializationError error, String errorMessage) {
        // Both the error enum and the message are formatted into the text, so the caller sees the
        // init cause in a single string.
        loadListener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, String.format("AdColony experienced a load error: %s : %s", error, errorMessage));
    }

    @Override
    public void onInitialized() {
        String zoneId = ad.params.getZoneId();

        // The zone must be non-empty and among those the SDK was last started with. Otherwise
        // AdColony would not serve it.
        if (ad.adapter.getSdk().isZoneIdInvalid(zoneId)) {
            this.loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "AdColony experienced a load error: zoneId is null or invalid");
            return;
        }

        // The ad's params go along so the controller can attach an adm value to the request.
        ad.controller.loadAd(zoneId, this.loadListener, ad.params);
    }
}
