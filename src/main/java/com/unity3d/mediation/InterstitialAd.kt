/*
 * Binds the interstitial format to the shared ad controller. It supplies the format tag for
 * tracking, a waterfall builder that creates and loads adapter interstitials, and load and show
 * methods that wrap the public listeners in the controller's internal ones. While an ad shows, the
 * inner listener receives the adapter's callbacks and posts each one to the public listener on the
 * UI thread. It also resets the ad state on close or failure and reports each event to the
 * lifecycle tracker or the error reporter.
 */
package com.unity3d.mediation

import android.app.Activity
import android.content.Context
import com.unity3d.mediation.ad.LoadListener
import com.unity3d.mediation.ad.ShowListener
import com.unity3d.mediation.errors.AdapterLoadError
import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto
import com.unity3d.mediation.waterfallservice.WaterfallBuilder
import java.util.Date
import java.util.UUID

/** An interstitial ad unit. Listener callbacks arrive on the main thread. */
class InterstitialAd(activity: Activity, adUnitId: String) :
  BaseAdController<IMediationInterstitialLoadListener, IMediationInterstitialShowListener, IMediationInterstitialAd>(
    activity, adUnitId) {

  /**
   * Every tracking event and error report of this unit is tagged with this format.
   */
  override fun adUnitFormat() = TrackingEventProto.AD_UNIT_FORMAT_INTERSTITIAL

  override fun createWaterfallBuilder() = object : WaterfallBuilder<IMediationInterstitialAd> {
    override fun createAd(
      provider: MediationAdaptersProvider, context: Context, configuration: MediationAdapterConfiguration
    ): IMediationInterstitialAd = provider.getInterstitialAdAdapter().createAd(context, configuration)

    // Bridges the adapter's load listener to the two lambdas the waterfall passes. A null failure
    // message becomes an empty string because the failure lambda takes a non-null String.
    override fun load(ad: IMediationInterstitialAd, loaded: () -> Unit, failed: (AdapterLoadError, String) -> Unit) =
      ad.load(object : IMediationInterstitialLoadListener {
        override fun onLoaded() = loaded()
        override fun onFailed(error: AdapterLoadError, message: String?) = failed(error, message ?: "")
      })
  }

  fun load(listener: IInterstitialAdLoadListener) {
    load(object : LoadListener {
      // Both callbacks pass this ad unit itself, so the listener can tell which unit a result
      // belongs to.
      override fun onLoaded() = listener.onInterstitialLoaded(this@InterstitialAd)
      override fun onLoadFailed(error: LoadError, message: String?) =
        listener.onInterstitialFailedLoad(this@InterstitialAd, error, message)
    })
  }

  fun show(listener: IInterstitialAdShowListener) {
    // Receives failures reported through ShowListener. Once the adapter has the ad, its own
    // failures arrive through InterstitialShowListener.onFailed instead.
    val failed = object : ShowListener {
      override fun onShowFailed(error: ShowError, message: String) =
        listener.onInterstitialFailedShow(this@InterstitialAd, error, message)
    }
    show(failed, InterstitialShowListener(listener))
  }

  /** Forwards the adapter's show callbacks to the listener on the main thread, and tracks them. */
  private inner class InterstitialShowListener(val listener: IInterstitialAdShowListener) :
    IMediationInterstitialShowListener {
    /**
     * These four values are read once, when show builds this listener. A later change to the
     * controller's tracking info or usage type therefore does not alter the events of this show.
     */
    private val gameId = AdServices.ServiceLocator.appConfig().gameId
    private val trackingInfo = this@InterstitialAd.trackingInfo.get()
    private val usageType = this@InterstitialAd.usageType.get() ?: Enums.UsageType.USAGE_TYPE_UNKNOWN
    private val hasImpressionData = impressionReportingEnabled

    override fun onShown() {
      activity.runOnUiThread { listener.onInterstitialShowed(this@InterstitialAd) }
      lifecycleTracker.lineItemAdShown(
        instanceId.get(), adNetwork.get(), trackingInfo, gameId, adUnitId, getSessionId(), usageType, null)
    }

    /**
     * With impression reporting on, each impression writes a fresh random id and the current epoch
     * milliseconds as text into the shared builder before it is snapshotted. With reporting off,
     * the publisher gets null.
     */
    override fun onImpression() {
      if (hasImpressionData) {
        impressionDataBuilder.impressionId = UUID.randomUUID().toString()
        impressionDataBuilder.timestamp = Date().time.toString()
      }
      val data = if (hasImpressionData) impressionDataBuilder.build() else null
      // The snapshot is built before posting, so a later impression that rewrites the builder
      // cannot change the data this post publishes.
      activity.runOnUiThread { ImpressionEventPublisher.publish(adUnitId, data) }
      lifecycleTracker.lineItemImpression(
        instanceId.get(), adNetwork.get(), trackingInfo, gameId, adUnitId, getSessionId(), usageType, null)
    }

    override fun onClosed() {
      // The state is set before the listener is posted, so the listener already sees the unit as
      // unloaded when it is told of the close.
      adState.updateState(AdState.UNLOADED)
      activity.runOnUiThread { listener.onInterstitialClosed(this@InterstitialAd) }
      lifecycleTracker.lineItemComplete(
        instanceId.get(), adNetwork.get(), trackingInfo, gameId, adUnitId, getSessionId(), usageType, null)
    }

    override fun onClicked() {
      activity.runOnUiThread { listener.onInterstitialClicked(this@InterstitialAd) }
      lifecycleTracker.lineItemClick(
        instanceId.get(), adNetwork.get(), trackingInfo, gameId, adUnitId, getSessionId(), usageType, null)
    }

    override fun onFailed(error: ShowError, message: String?) {
      // As on close, the unit is back to UNLOADED before the listener hears of the failure.
      adState.updateState(AdState.UNLOADED)
      activity.runOnUiThread { listener.onInterstitialFailedShow(this@InterstitialAd, error, message) }
      errorReporter.logShowFailed(
        getSessionId(), adUnitFormat(), adUnitId, trackingInfo.placementId, instanceId.get(),
        adNetwork.get(), usageType, error)
    }
  }
}
