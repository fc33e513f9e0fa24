// Stand-in for com.yandex.mobile.ads.rewarded.Reward (Yandex Mobile Ads SDK): the reward handed to
// onRewarded.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
}
