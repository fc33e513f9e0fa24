package com.unity3d.mediation.mediationadapter.interstitial;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/** Creates the interstitial ads of an ad network. */
public interface IMediationInterstitialAdapter {
    IMediationInterstitialAd createAd(Context context, MediationAdapterConfiguration configuration);
}
