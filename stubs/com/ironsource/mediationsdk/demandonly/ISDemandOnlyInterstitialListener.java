// Stand-in for com.ironsource.mediationsdk.demandonly.ISDemandOnlyInterstitialListener (ironSource
// SDK): the demand-only interstitial callbacks, each naming the instance id.
package com.ironsource.mediationsdk.demandonly;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyInterstitialListener {
    void onInterstitialAdReady(String instanceId);

    void onInterstitialAdLoadFailed(String instanceId, IronSourceError error);

    void onInterstitialAdOpened(String instanceId);

    void onInterstitialAdClosed(String instanceId);

    void onInterstitialAdShowFailed(String instanceId, IronSourceError error);

    void onInterstitialAdClicked(String instanceId);
}
