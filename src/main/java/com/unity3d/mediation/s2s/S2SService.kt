/*
 * Sends each S2S event with retries. on builds the endpoint from appConfig, wraps the event in a
 * rerunnable S2SEventRequest, and hands it to the retry manager with a logging-only callback.
 */
package com.unity3d.mediation.s2s

import com.unity3d.mediation.instantiationservice.AppConfig
import com.unity3d.mediation.retrymanager.RetryManager
import com.unity3d.mediation.s2s.v1.proto.S2SEvents.S2SEvent
import com.unity3d.mediation.tracking.EventTracker

public open class S2SService(
    internal val appConfig: AppConfig,
    internal val httpClient: EventTracker,
    internal val retryManager: RetryManager
) : S2SEventSink {

    public var redeemBaseUrl: String = ""

    /**
     * The destination is read from appConfig on each event, so a changed serviceBaseUrl
     * applies to later events.
     */
    override fun on(event: S2SEvent) {
        // The URL is serviceBaseUrl and the S2S_EVENT_PATH build constant joined by one slash.
        val destination = "${appConfig.serviceBaseUrl}/${BuildConfig.S2S_EVENT_PATH}"

        // PER_ATTEMPT passes every attempt's response, failed ones included, to
        // S2SLoggingCallback, which closes each of them.
        retryManager.send(
            S2SEventRequest(this, event, destination),
            "[Unity Grow Mediation] onSdkEvent: ${event.sdk.eventType}",
            S2SLoggingCallback(),
            RetryManager.CallbackFiringBehavior.PER_ATTEMPT
        )
    }
}
