package com.unity3d.mediation;

import com.unity3d.mediation.errors.ShowError;

/** Told on the main thread what happens while a rewarded ad unit shows. */
public interface IRewardedAdShowListener {
    void onRewardedShowed(RewardedAd ad);

    void onRewardedFailedShow(RewardedAd ad, ShowError error, String message);

    /**
     * Carries the reward the user earned; its amount and type are both strings.
     */
    void onUserRewarded(RewardedAd ad, IReward reward);

    void onRewardedClicked(RewardedAd ad);

    void onRewardedClosed(RewardedAd ad);
}
