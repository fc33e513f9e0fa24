/*
 * Walks a waterfall one line item at a time. Each step asks the controller's waterfall builder to
 * create and load an ad for the entry; a reported failure, a missing adapter or a thrown
 * RuntimeException moves on to the next index. The first entry that loads goes to the callback's
 * onSuccess, and running past the last entry reports NO_FILL. Each step reports its request,
 * receipt or failure to the controller's lifecycle tracker, after one waterfall request event at
 * the start.
 */
package com.unity3d.mediation

import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager
import com.unity3d.mediation.mediationadapter.ad.IMediationAd
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener
import com.unity3d.mediation.tracking.AdTrackingInfo
import com.unity3d.mediation.waterfallservice.WaterfallEntry
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads a waterfall: its line items in order, each through the registered adapter of its network,
 * until one fills. The adapters are called on the main thread.
 */
class WaterfallService {
  fun <L : IMediationAdLoadListener, S : IMediationAdShowListener, A : IMediationAd<L, S>> loadWaterfall(
    waterfall: List<WaterfallEntry>,
    callback: WaterfallCallback<A>,
    controller: BaseAdController<L, S, A>,
    trackingInfo: AdTrackingInfo,
    loadId: String,
    startTime: Long
  ) {
    // Each call gets its own run, so the builder and game id belong to this waterfall alone.
    val run = WaterfallRun(waterfall, callback, controller, trackingInfo)
    controller.lifecycleTracker.waterfallAdRequested(
      trackingInfo, run.gameId, controller.adUnitId, controller.getSessionId(), null)
    // The first entry is loaded on the UI thread. Each later entry is loaded from inside the
    // previous entry's failure path, on whatever thread that path runs.
    controller.activity.runOnUiThread { run.loadEntry(0) }
  }

  private class WaterfallRun<L : IMediationAdLoadListener, S : IMediationAdShowListener, A : IMediationAd<L, S>>(
    val waterfall: List<WaterfallEntry>,
    val callback: WaterfallCallback<A>,
    val controller: BaseAdController<L, S, A>,
    val trackingInfo: AdTrackingInfo
  ) {
    /**
     * Read when the run is created, so a game id set later does not change this run's events.
     */
    val gameId = AdServices.ServiceLocator.appConfig().gameId
    val builder = controller.createWaterfallBuilder()
    val tracker = controller.lifecycleTracker

    fun loadEntry(index: Int) {
      val adUnitId = controller.adUnitId
      val sessionId = controller.getSessionId()
      // Reaching index equal to the size ends the walk with NO_FILL, which happens at once for an
      // empty list. For example, with three entries, failures at 0, 1 and 2 lead to loadEntry(3).
      if (index == waterfall.size) {
        val message = "No line item of ad unit $adUnitId filled."
        tracker.waterfallAdRequestFailed(trackingInfo, gameId, adUnitId, sessionId, message)
        callback.onFailure(LoadError.NO_FILL, message)
        return
      }
      val entry = waterfall[index]
      // A fresh flag per entry, shared by the success and failure paths, so whichever comes first
      // decides. A load after a failure, or a failure after a load, changes nothing.
      val done = AtomicBoolean()
      val next = { reason: String ->
        // An adapter that reports twice moves the waterfall on only once.
        if (done.compareAndSet(false, true)) {
          tracker.lineItemAdRequestFailed(
            entry.instanceId, entry.adNetwork, trackingInfo, gameId, adUnitId, sessionId, entry.usageType, reason)
          loadEntry(index + 1)
        }
      }
      // A network with no registered adapter is skipped as a failed line item, without sending a
      // request event for it.
      val provider = MediationAdaptersManager.getAdaptersProvider(entry.adNetwork)
      if (provider == null) {
        next("No adapter is registered for ${entry.adNetwork}.")
        return
      }
      tracker.lineItemAdRequested(
        entry.instanceId, entry.adNetwork, trackingInfo, gameId, adUnitId, sessionId, entry.usageType, null)
      try {
        // A RuntimeException from createAd or load counts as this entry's failure and moves on.
        // Any other exception leaves the step uncaught.
        val ad = builder.createAd(provider, controller.activity, configurationOf(entry))
        builder.load(
          ad,
          {
            if (done.compareAndSet(false, true)) {
              tracker.lineItemAdReceived(
                entry.instanceId, entry.adNetwork, trackingInfo, gameId, adUnitId, sessionId, entry.usageType, null)
              callback.onSuccess(ad, entry)
            }
          },
          { error, message -> next("$error: $message") })
      } catch (e: RuntimeException) {
        next(e.toString())
      }
    }

    /** The network's parameters from instantiation, overridden by the line item's own, plus its ad markup. */
    private fun configurationOf(entry: WaterfallEntry): MediationAdapterConfiguration {
      // Copies into a new map so the shared per-network parameters stay unchanged. For example,
      // network {a=1, b=2} with line item {b=3} gives {a=1, b=3}.
      val parameters = HashMap(UnityMediation.adapterParameters[entry.adNetwork] ?: emptyMap())
      parameters.putAll(entry.adapterParameters)
      // An empty markup adds no adm key, so any adm from the parameters stays as it is.
      if (entry.adMarkup.isNotEmpty()) {
        parameters["adm"] = entry.adMarkup
      }
      return MediationAdapterConfiguration(parameters, emptyMap())
    }
  }
}
