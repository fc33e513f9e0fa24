/*
 * Binds the rewarded format to the shared ad controller, with the same structure as the
 * interstitial unit: a format tag, a waterfall builder over the adapter's rewarded ads, and load
 * and show methods that wrap the public listeners. Showing gathers everything a show needs at call
 * time, including the server-to-server service and the optional redeem options, and passes it to a
 * RewardedShowListener. @JvmOverloads gives Java callers a one-argument show with null options.
 */
package com.unity3d.mediation

import android.app.Activity
import android.content.Context
import com.unity3d.mediation.ad.LoadListener
import com.unity3d.mediation.ad.ShowListener
import com.unity3d.mediation.errors.AdapterLoadError
import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationResponse
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener
import com.unity3d.mediation.tracking.ConfigTracker
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto
import com.unity3d.mediation.waterfallservice.WaterfallBuilder

/** A rewarded ad unit. Listener callbacks arrive on the main thread. */
class RewardedAd(activity: Activity, adUnitId: String) :
  BaseAdController<IMediationRewardedLoadListener, IMediationRewardedShowListener, IMediationRewardedAd>(
    activity, adUnitId) {

  override fun adUnitFormat() = TrackingEventProto.AD_UNIT_FORMAT_REWARDED

  override fun createWaterfallBuilder() = object : WaterfallBuilder<IMediationRewardedAd> {
    override fun createAd(
      provider: MediationAdaptersProvider, context: Context, configuration: MediationAdapterConfiguration
    ): IMediationRewardedAd = provider.getRewardAdAdapter().createAd(context, configuration)

    // A null adapter message is passed on as an empty string, since the waterfall's failure lambda
    // takes a non-null message.
    override fun load(ad: IMediationRewardedAd, loaded: () -> Unit, failed: (AdapterLoadError, String) -> Unit) =
      ad.load(object : IMediationRewardedLoadListener {
        override fun onLoaded() = loaded()
        override fun onFailed(error: AdapterLoadError, message: String?) = failed(error, message ?: "")
      })
  }

  fun load(listener: IRewardedAdLoadListener) {
    load(object : LoadListener {
      // Each callback hands over this unit itself along with the result.
      override fun onLoaded() = listener.onRewardedLoaded(this@RewardedAd)
      override fun onLoadFailed(error: LoadError, message: String?) =
        listener.onRewardedFailedLoad(this@RewardedAd, error, message)
    })
  }

  /** Shows the ad; with redeem data in the options, the reward is also redeemed server to server. */
  @JvmOverloads
  fun show(listener: IRewardedAdShowListener, showOptions: RewardedAdShowOptions? = null) {
    // Used for failures reported through ShowListener. The adapter's own show callbacks go to the
    // RewardedShowListener built below.
    val failed = object : ShowListener {
      override fun onShowFailed(error: ShowError, message: String) =
        listener.onRewardedFailedShow(this@RewardedAd, error, message)
    }
    // Before a load there is no tracking info yet; show then only warns, so empty values do.
    val tracking = trackingInfo.get() ?: ConfigTracker(ConfigurationResponse.getDefaultInstance())
    // Every value is read here, once per show. A missing instance id becomes an empty string and a
    // missing usage type becomes USAGE_TYPE_UNKNOWN. The placement id is taken from the same
    // tracking object that is passed, so the two always agree, even when the default is used.
    show(failed, RewardedShowListener(
      this, showOptions, listener, lifecycleTracker, errorReporter, AdServices.ServiceLocator.s2sService(),
      instanceId.get() ?: "", adNetwork.get(), adUnitId, AdServices.ServiceLocator.appConfig().gameId,
      impressionDataBuilder, tracking, impressionReportingEnabled, tracking.placementId,
      usageType.get() ?: Enums.UsageType.USAGE_TYPE_UNKNOWN, getSessionId(), activity))
  }
}
