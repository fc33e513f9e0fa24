package com.unity3d.mediation;

import com.unity3d.mediation.errors.LoadError;

/** Told on the main thread whether a rewarded ad unit loaded. */
public interface IRewardedAdLoadListener {
    void onRewardedLoaded(RewardedAd ad);

    /**
     * The message may be null, since the load passes it on as it gets it.
     */
    void onRewardedFailedLoad(RewardedAd ad, LoadError error, String message);
}
