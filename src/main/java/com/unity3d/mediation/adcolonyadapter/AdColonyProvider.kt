/*
 * Supplies the mediation SDK with AdColony's adapters. Each getter returns a new adapter on every
 * call, while the network identity is a single companion constant, used here and by
 * AdColonyInitializer for registration.
 */
package com.unity3d.mediation.adcolonyadapter

import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter

internal class AdColonyProvider() : MediationAdaptersProvider() {

    override fun getAdNetwork(): AdNetwork {
        return adColonyNetwork
    }

    override fun getInitializationAdapter(): IMediationInitializationAdapter {
        // Every call creates a fresh instance, but all of them share the same companion
        // lastInitParams, so a token request on one instance uses params stored by another.
        return AdColonyInitializationAdapter()
    }

    override fun getInterstitialAdAdapter(): IMediationInterstitialAdapter {
        return AdColonyInterstitialAdapter()
    }

    override fun getRewardAdAdapter(): IMediationRewardedAdapter {
        return AdColonyRewardedAdapter()
    }

    override fun getAdapterVersion(): String {
        return "0.4.0"
    }

    public override fun getAdNetworkSdkVersion(): String {
        // The value is whatever com.adcolony.sdk.b.u() returns at call time. The adapter version
        // above is a fixed string.
        return com.adcolony.sdk.b.u()
    }

    companion object {
        val adColonyNetwork = AdNetwork.ADCOLONY
    }
}
