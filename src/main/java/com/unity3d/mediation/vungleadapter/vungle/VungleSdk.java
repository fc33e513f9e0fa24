package com.unity3d.mediation.vungleadapter.vungle;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/**
 * Component to handle initialization of the Vungle Sdk, loading and showing for all ad formats.
 */
public interface VungleSdk {
    /**
     * @return true if the sdk is initialized
     */
    boolean isInitialized();

    /**
     * Instantiates a rewarded ad with the required parameters to load and show an ad.
     *
     * @param placementId associated with the ad
     * @return the {@link VungleRewarded} instance
     */
    VungleRewarded getRewardedAd(String placementId);

    /**
     * Instantiates a interstitial ad with the required parameters to load and show an ad.
     *
     * @param placementId associated with the ad
     * @return the {@link VungleInterstitial} instance
     */
    VungleInterstitial getInterstitialAd(String placementId);

    /**
     * Initializes the Vungle sdk.
     *
     * @param context      used to initialize the sdk
     * @param vungleConfig parameters to apply during initialization
     * @param listener     notified when initialization completes or fails
     */
    void init(Context context, VungleConfig vungleConfig, IMediationInitializationListener listener);
}
