package com.unity3d.mediation.mediationadapter.interstitial;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;

/** Told whether an interstitial ad of an ad network loaded. */
public interface IMediationInterstitialLoadListener extends IMediationAdLoadListener {
    /**
     * ironSource calls this from the SDK's ready callback, after marking the ad showable.
     */
    void onLoaded();

    void onFailed(AdapterLoadError error, String message);
}
