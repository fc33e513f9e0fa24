/*
 * Continues a rewarded load once the shared SDK start finishes, mirroring the interstitial
 * listener. Init failures become INITIALIZATION_ERROR load failures, a rejected zone becomes
 * ADAPTER_PARAM_FAILURE, and otherwise the controller loads using the ad's flagged configuration.
 */
package com.unity3d.mediation.adcolonyadapter;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;

public class RewardedInitListener implements IMediationInitializationListener {

    private final AdColonyRewardedAd ad;
    private final IMediationRewardedLoadListener loadListener;

    public RewardedInitListener(AdColonyRewardedAd ad, IMediationRewardedLoadListener loadListener) {
        this.ad = ad;
        this.loadListener = loadListener;
    }

    @Override
    public void onFailed(AdapterInitializationError error, String errorMessage) {
        loadListener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, String.format("AdColony experienced a load error: %s : %s", error, errorMessage));
    }

    @Override
    public void onInitialized() {
        String zoneId = ad.params.getZoneId();

        // This is the same zone check as the interstitial path; it returns early so the controller
        // never receives a zone the SDK was not started with.
        if (ad.adapter.getSdk().isZoneIdInvalid(zoneId)) {
            this.loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "AdColony experienced a load error: zoneId is null or invalid");
            return;
        }

        // The controller reads the zone id, the dialog flags and adm from the params itself.
        ad.controller.loadAd(ad.params, this.loadListener);
    }
}
