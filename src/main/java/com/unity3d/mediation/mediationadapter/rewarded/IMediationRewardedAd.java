package com.unity3d.mediation.mediationadapter.rewarded;

import com.unity3d.mediation.mediationadapter.ad.IMediationAd;

/** A rewarded ad of an ad network. */
public interface IMediationRewardedAd
        extends IMediationAd<IMediationRewardedLoadListener, IMediationRewardedShowListener> {
}
