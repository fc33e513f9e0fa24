package com.unity3d.mediation.mediationadapter.interstitial;

import com.unity3d.mediation.mediationadapter.ad.IMediationAd;

/** An interstitial ad of an ad network. */
public interface IMediationInterstitialAd
        extends IMediationAd<IMediationInterstitialLoadListener, IMediationInterstitialShowListener> {
}
