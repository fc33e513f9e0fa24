/*
 * Plugs the IronSource network into mediation: the provider reports the network id and the
 * IronSource SDK version, and each adapter getter returns a new initialization, interstitial or
 * rewarded adapter object.
 */
package com.unity3d.mediation.ironsourceadapter

import com.ironsource.mediationsdk.utils.IronSourceUtils
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter

/**
 * IronSource ad network mediation provider, creates initialization, rewarded and interstitial
 * adapters for IronSource's SDK.
 */
public class IronSourceAdProvider : MediationAdaptersProvider() {
    override fun getAdNetwork(): AdNetwork = AD_NETWORK

    override fun getAdNetworkSdkVersion(): String {
        return IronSourceUtils.getSDKVersion()
    }

    override fun getInitializationAdapter(): IMediationInitializationAdapter =
        IronSourceInitializationAdapter()
    override fun getInterstitialAdAdapter(): IMediationInterstitialAdapter =
        IronSourceInterstitialAdapter()
    override fun getRewardAdAdapter(): IMediationRewardedAdapter = IronSourceRewardedAdapter()

    /**
     * This is the adapter's own version, separate from the network SDK version that
     * getAdNetworkSdkVersion reads from IronSource.
     */
    public override fun getAdapterVersion(): String = "0.4.0"

    public companion object {
        /**
         * Gives the same network id as getAdNetwork without needing a provider instance.
         */
        public fun getDefaultAdNetwork(): AdNetwork = AD_NETWORK

        private val AD_NETWORK = AdNetwork.IRONSOURCE
    }
}
