/*
 * Each adapter module supplies a subclass, which is registered with MediationAdaptersManager under
 * an AdNetwork. The manager reads the two version strings for its info and log output.
 */
package com.unity3d.mediation.mediationadapter

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter

/** Hands out the adapters of one ad network. */
abstract class MediationAdaptersProvider {
  abstract fun getAdNetwork(): AdNetwork

  abstract fun getInitializationAdapter(): IMediationInitializationAdapter

  abstract fun getInterstitialAdAdapter(): IMediationInterstitialAdapter

  abstract fun getRewardAdAdapter(): IMediationRewardedAdapter

  abstract fun getAdapterVersion(): String

  abstract fun getAdNetworkSdkVersion(): String
}
