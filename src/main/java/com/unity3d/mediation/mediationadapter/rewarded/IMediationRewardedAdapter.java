package com.unity3d.mediation.mediationadapter.rewarded;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;

/** Creates the rewarded ads of an ad network. */
public interface IMediationRewardedAdapter {
    IMediationRewardedAd createAd(Context context, MediationAdapterConfiguration configuration);
}
