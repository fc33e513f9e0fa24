/*
 * Relays a mediation adapter's rewarded-ad show callbacks to the app's IRewardedAdShowListener,
 * posting each app callback onto the activity's UI thread while lifecycle and error tracking run
 * directly in the callback. Closing or failing sets the owning RewardedAd's state to UNLOADED
 * before the app is told. On a reward, when the show options carry redeem data and the S2S service
 * has a non-empty redeem base URL, it also builds a redeem-callbacks event and hands it to that
 * service's retry manager. Impressions publish the shared impression data builder, stamped with a
 * fresh id and time, only when hasImpressionData is set; otherwise they publish null data.
 */
package com.unity3d.mediation

import android.app.Activity
import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener
import com.unity3d.mediation.s2s.BuildConfig
import com.unity3d.mediation.s2s.S2SEventRequest
import com.unity3d.mediation.s2s.S2SEventSink
import com.unity3d.mediation.s2s.S2SLoggingCallback
import com.unity3d.mediation.s2s.S2SService
import com.unity3d.mediation.s2s.v1.proto.S2SAction
import com.unity3d.mediation.s2s.v1.proto.S2SAdNetwork
import com.unity3d.mediation.s2s.v1.proto.S2SEvents
import com.unity3d.mediation.s2s.v1.proto.S2SPlatform
import com.unity3d.mediation.tracking.AdTrackingInfo
import com.unity3d.mediation.tracking.ErrorReporter
import com.unity3d.mediation.tracking.LifecycleTracker
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto
import com.unity3d.mediation.retrymanager.RetryManager
import java.util.Date
import java.util.UUID

/** RewardedShowListener class. Proxies mediation complete/failure callbacks to the provided ShowListener. */
open class RewardedShowListener(
  @JvmField val rewardedAd: RewardedAd,
  @JvmField val showOptions: RewardedAdShowOptions?,
  @JvmField val listener: IRewardedAdShowListener,
  @JvmField val lifecycleTracker: LifecycleTracker,
  @JvmField val errorReporter: ErrorReporter,
  @JvmField val s2sEventSink: S2SEventSink,
  @JvmField val instanceId: String,
  @JvmField val adNetwork: AdNetwork?,
  @JvmField val adUnitId: String,
  @JvmField val appId: String,
  @JvmField val impressionDataBuilder: ImpressionData.Builder,
  @JvmField val trackingInfo: AdTrackingInfo,
  @JvmField val hasImpressionData: Boolean,
  @JvmField val placement: String,
  @JvmField val usageType: Enums.UsageType,
  @JvmField val sessionId: String,
  @JvmField val activity: Activity
) : IMediationRewardedShowListener {

  /**
   * A callback for when the ad was shown to the user.
   */
  override fun onShown() {
    // The app callback is posted to the UI thread, while the tracking call below runs right away,
    // so tracking can finish before the app is notified.
    activity.runOnUiThread { notifyShown() }

    lifecycleTracker.lineItemAdShown(
      instanceId,
      adNetwork,
      trackingInfo,
      appId,
      adUnitId,
      sessionId,
      usageType,
      null)
  }

  /**
   * A callback for when an impression of the ad was recorded.
   */
  override fun onImpression() {
    // hasImpressionData decides whether the app receives a built ImpressionData or null for this
    // adUnitId.
    if (hasImpressionData) {
      // A new UUID on each impression, so repeated impressions get distinct ids while the other
      // builder fields stay as they were.
      impressionDataBuilder.impressionId = UUID.randomUUID().toString()
      // Wall-clock epoch milliseconds, stored as a decimal string.
      impressionDataBuilder.timestamp = Date().time.toString()
      // build() runs inside the posted task, so the published data reflects the builder as it is
      // when the UI thread runs it.
      activity.runOnUiThread { publishImpressionWithData() }
    }
    else {
      activity.runOnUiThread { publishImpressionWithoutData() }
    }

    lifecycleTracker.lineItemImpression(
      instanceId,
      adNetwork,
      trackingInfo,
      appId,
      adUnitId,
      sessionId,
      usageType,
      null)
  }

  /**
   * A callback for when the ad was closed.
   */
  override fun onClosed() {
    // The state change comes first, so the ad already reads UNLOADED when the app's close callback
    // runs.
    rewardedAd.adState.updateState(AdState.UNLOADED)

    activity.runOnUiThread { notifyClosed() }

    lifecycleTracker.lineItemComplete(
      instanceId,
      adNetwork,
      trackingInfo,
      appId,
      adUnitId,
      sessionId,
      usageType,
      null)
  }

  /**
   * A callback for when the ad was clicked.
   */
  override fun onClicked() {
    activity.runOnUiThread { notifyClicked() }

    lifecycleTracker.lineItemClick(
      instanceId,
      adNetwork,
      trackingInfo,
      appId,
      adUnitId,
      sessionId,
      usageType,
      null)
  }

  /**
   * A callback for when the user was rewarded.
   *
   * @param mediationReward The associated reward for this ad.
   */
  override fun onUserRewarded(mediationReward: IMediationReward) {
    // Tracking and the reward log below run on every reward, whether or not a server-side redeem
    // request follows.
    lifecycleTracker.lineItemRewardCallback(
      instanceId,
      adNetwork,
      trackingInfo,
      appId,
      adUnitId,
      sessionId,
      usageType,
      null)

    errorReporter.logUserRewarded(
      appId,
      adUnitId,
      trackingInfo.placementId,
      adNetwork,
      mediationReward.type,
      mediationReward.amount)

    // A server-side redeem is attempted only when show options were given and they carry redeem
    // data; otherwise only the app callback at the end fires.
    if (showOptions != null && showOptions.getS2SRedeemData() != null) {
      val s2SRedeemData: RewardedAdShowOptions.S2SRedeemData = showOptions.getS2SRedeemData()
      // The cast reaches the service's redeem base URL, app config and retry manager; a sink of
      // another type throws ClassCastException here.
      val s2SService = s2sEventSink as S2SService
      // With an empty redeem base url, no redeem request is sent.
      if (s2SService.redeemBaseUrl.isNotEmpty()) {
        // The destination is the redeem base url followed by the events path.
        val destination: String = "${s2SService.redeemBaseUrl}/${BuildConfig.S2S_EVENT_PATH}"
        // The event combines the user id and custom data from the redeem options with this
        // listener's app and ad unit ids.
        val builder: S2SEvents.S2SEvent.Builder = S2SEvents.S2SEvent.newBuilder()
        builder.setAction(S2SAction.S2S_ACTION_REDEEM_CALLBACKS)
        builder.setUserId(s2SRedeemData.getUserId())
        builder.setCustomizedData(s2SRedeemData.getCustomData())
        builder.setAppId(appId)
        builder.setAdUnitId(adUnitId)
        val loggingBuilder: S2SEvents.S2SEvent.LoggingData.Builder = S2SEvents.S2SEvent.LoggingData.newBuilder()
        // A null network, or one without a listed S2S counterpart, is sent as UNKNOWN.
        loggingBuilder.setAdNetwork(
          if (adNetwork != null) {
            when (adNetwork) {
              AdNetwork.ADCOLONY -> S2SAdNetwork.ADCOLONY
              AdNetwork.ADMOB -> S2SAdNetwork.ADMOB
              AdNetwork.APPLOVIN -> S2SAdNetwork.APPLOVIN
              AdNetwork.FACEBOOK -> S2SAdNetwork.FACEBOOK
              AdNetwork.IRONSOURCE -> S2SAdNetwork.IRONSOURCE
              AdNetwork.MOPUB -> S2SAdNetwork.MOPUB
              AdNetwork.UNITY -> S2SAdNetwork.UNITY
              AdNetwork.VUNGLE -> S2SAdNetwork.VUNGLE
              else -> S2SAdNetwork.UNKNOWN
            }
          } else {
            S2SAdNetwork.UNKNOWN
          }
        )
        // The session id comes from the S2S service's app config, not from this listener's
        // sessionId field.
        loggingBuilder.setWaterfallId(trackingInfo.waterfallId)
        loggingBuilder.setSessionId(s2SService.appConfig.sessionId)
        // The tracking placement id is sent as the line item id.
        loggingBuilder.setLineItemId(trackingInfo.placementId)
        loggingBuilder.setInstanceId(instanceId)
        loggingBuilder.setPlatform(S2SPlatform.PLATFORM_ANDROID)
        builder.setLoggingData(loggingBuilder.build())
        val request: S2SEvents.S2SEvent = builder.build()
        // Delivery goes through the retry manager, labelled with the action name, and its logging
        // callback fires on completion.
        s2SService.retryManager.send(
          S2SEventRequest(s2SService, request, destination),
          "S2S_ACTION_REDEEM_CALLBACKS",
          S2SLoggingCallback(),
          RetryManager.CallbackFiringBehavior.ON_COMPLETION
        )
      }
    }

    // The amount and type are read from mediationReward each time the app asks for them.
    val listenerReward: IReward = object : IReward {
      override fun getAmount(): String {
        return mediationReward.amount
      }

      override fun getType(): String {
        return mediationReward.type
      }
    }

    // The app hears of the reward only after tracking and any redeem hand-off have run.
    activity.runOnUiThread { notifyUserRewarded(listenerReward) }
  }

  /**
   * A callback for when an ad failed to show.
   *
   * @param showError The reason the show failed.
   * @param message A description of the failure.
   */
  override fun onFailed(showError: ShowError, message: String) {
    // A failed show also returns the ad to UNLOADED before the app is told.
    rewardedAd.adState.updateState(AdState.UNLOADED)

    activity.runOnUiThread { notifyShowFailed(showError, message) }

    // The ad unit format is fixed to rewarded in this report.
    errorReporter.logShowFailed(
      appId,
      TrackingEventProto.AD_UNIT_FORMAT_REWARDED,
      adUnitId,
      trackingInfo.placementId,
      instanceId,
      adNetwork,
      usageType,
      showError)
  }

  /**
   * Alert listener the ad was shown.
   */
  private fun notifyShown() {
    listener.onRewardedShowed(rewardedAd)
  }

  /**
   * Alert listener the ad was closed.
   */
  private fun notifyClosed() {
    listener.onRewardedClosed(rewardedAd)
  }

  /**
   * Alert listener the user was rewarded.
   *
   * @param reward The user reward.
   */
  private fun notifyUserRewarded(reward: IReward) {
    listener.onUserRewarded(rewardedAd, reward)
  }

  /**
   * Alert listener that the ad show has failed.
   */
  private fun notifyShowFailed(showError: ShowError, message: String) {
    listener.onRewardedFailedShow(rewardedAd, showError, message)
  }

  /**
   * Alert listener the ad was clicked.
   */
  private fun notifyClicked() {
    listener.onRewardedClicked(rewardedAd)
  }

  /**
   * Builds the impression data at publish time and publishes it under this ad unit id.
   */
  private fun publishImpressionWithData() {
    ImpressionEventPublisher.publish(adUnitId, impressionDataBuilder.build())
  }

  /**
   * Publishes the impression event for this ad unit with no data attached.
   */
  private fun publishImpressionWithoutData() {
    ImpressionEventPublisher.publish(adUnitId, null)
  }
}
