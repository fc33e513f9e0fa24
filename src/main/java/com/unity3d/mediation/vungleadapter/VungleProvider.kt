/*
 * Supplies the mediation layer with this network's adapters. Each getter for the initialization,
 * interstitial and rewarded adapters builds a new instance on every call. The network id, the
 * adapter version and the network SDK version are fixed values.
 */
package com.unity3d.mediation.vungleadapter

import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter

internal class VungleProvider : MediationAdaptersProvider() {
    override fun getAdNetwork(): AdNetwork = AdNetwork.VUNGLE

    override fun getInitializationAdapter(): IMediationInitializationAdapter = VungleInitializationAdapter()

    override fun getInterstitialAdAdapter(): IMediationInterstitialAdapter = VungleInterstitialAdapter()

    override fun getRewardAdAdapter(): IMediationRewardedAdapter = VungleRewardedAdapter()

    override fun getAdapterVersion(): String = "0.4.0"

    /**
     * This value is read from the network SDK's own BuildConfig, so it follows whichever SDK build
     * is linked in.
     */
    override fun getAdNetworkSdkVersion(): String = com.vungle.warren.BuildConfig.VERSION_NAME
}
