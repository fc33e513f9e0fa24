package com.unity3d.mediation.mediationadapter.rewarded;

/** The reward an ad network gives for a rewarded ad. */
public interface IMediationReward {
    /**
     * A string; for example, the ironSource rewarded adapter reports "1.0".
     */
    String getAmount();

    String getType();
}
