/*
 * Turns each ErrorReporter call into a single line on the SDK's Logger, building the text with
 * Kotlin string templates. The parameters are declared nullable to match the Java interface, so a
 * missing id, network, format or error is printed as the word null instead of throwing. Failed
 * loads, failed shows and failed backend requests are logged as warnings; the creation,
 * load-start, show-start and reward calls are logged at fine level.
 */
package com.unity3d.mediation.tracking

import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.logger.Logger
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto

/** Logs every diagnostic and failed backend request: failures as warnings, the rest as fine. */
public class LoggingErrorReporter : ErrorReporter {
  override fun logAdUnitCreated(sessionId: String?, adUnitFormat: TrackingEventProto?, adUnitId: String?) {
    // The format is printed through its toString, in parentheses after the ad unit id; the same
    // layout is used for load and show messages, so their lines can be matched by the ad unit id
    // alone.
    Logger.fine("Ad unit created: $adUnitId ($adUnitFormat) session: $sessionId")
  }

  override fun logLoadStarted(sessionId: String?, adUnitFormat: TrackingEventProto?, adUnitId: String?) {
    Logger.fine("Load started: $adUnitId ($adUnitFormat) session: $sessionId")
  }

  override fun logLoadFailed(
    sessionId: String?, adUnitFormat: TrackingEventProto?, adUnitId: String?, instanceId: String?,
    loadError: LoadError?, startTime: Long
  ) {
    // The error is printed through LoadError's toString, so its enum name appears after "error:".
    Logger.warning("Load failed: $adUnitId ($adUnitFormat) instance: $instanceId error: $loadError session: $sessionId")
  }

  override fun logShowStarted(
    sessionId: String?, adUnitFormat: TrackingEventProto?, adUnitId: String?, placementId: String?,
    adNetwork: AdNetwork?, usageType: Enums.UsageType?, loadedTimestamp: Long
  ) {
    Logger.fine("Show started: $adUnitId ($adUnitFormat) placement: $placementId network: $adNetwork usage: $usageType")
  }

  override fun logShowFailed(
    sessionId: String?, adUnitFormat: TrackingEventProto?, adUnitId: String?, placementId: String?,
    instanceId: String?, adNetwork: AdNetwork?, usageType: Enums.UsageType?, showError: ShowError?
  ) {
    Logger.warning("Show failed: $adUnitId ($adUnitFormat) instance: $instanceId network: $adNetwork error: $showError")
  }

  override fun logUserRewarded(
    appId: String?, adUnitId: String?, placementId: String?, adNetwork: AdNetwork?, type: String?, amount: String?
  ) {
    // The amount comes before the type. For example, amount "10" and type "coins" end the line
    // with "reward: 10 coins".
    Logger.fine("User rewarded: $adUnitId placement: $placementId network: $adNetwork reward: $amount $type")
  }

  override fun reportError(
    gameId: String?, adUnitId: String?, traceToken: String?, endpoint: String?, message: String?, code: Int
  ) {
    // For example, a call with endpoint "instantiation", code 0 and message "timeout" logs
    // "Request to instantiation failed: 0 timeout (game: …", and the ids follow in parentheses.
    Logger.warning("Request to $endpoint failed: $code $message (game: $gameId ad unit: $adUnitId trace: $traceToken)")
  }
}
