/*
 * Adapts the SDK's reward object to IMediationReward, turning the amount into a string with
 * String.valueOf.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.adcolony.sdk.m;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward;

public class AdColonyReward implements IMediationReward {
    private final m reward;

    public AdColonyReward(m reward) {
        this.reward = reward;
    }

    @Override
    public String getAmount() {
        return String.valueOf(reward.a());
    }

    @Override
    public String getType() {
        return reward.b();
    }
}
