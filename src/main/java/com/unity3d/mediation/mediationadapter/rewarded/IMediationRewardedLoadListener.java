package com.unity3d.mediation.mediationadapter.rewarded;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;

/** Told whether a rewarded ad of an ad network loaded. */
public interface IMediationRewardedLoadListener extends IMediationAdLoadListener {
    void onLoaded();

    /**
     * ironSource sends ADAPTER_AD_NETWORK_ERROR here, with the network's message in the text.
     */
    void onFailed(AdapterLoadError error, String message);
}
