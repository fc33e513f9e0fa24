// Stand-in for com.applovin.mediation.MaxReward (AppLovin MAX SDK): the reward handed to
// onUserRewarded.
package com.applovin.mediation;

public interface MaxReward {
}
