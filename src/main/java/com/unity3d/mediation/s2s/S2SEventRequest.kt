/*
 * Wraps one send as a function the retry manager can call again for each attempt. Every call
 * serializes the event and posts it asynchronously, so service.httpClient must be a
 * ProtobufHttpSender or the cast throws.
 */
package com.unity3d.mediation.s2s

import com.unity3d.mediation.s2s.v1.proto.S2SEvents.S2SEvent
import com.unity3d.mediation.tracking.EventTracker
import com.unity3d.mediation.tracking.ProtobufHttpSender

internal class S2SEventRequest(
    private val service: S2SService,
    private val event: S2SEvent,
    private val destination: String,
) : (EventTracker.HttpCallback) -> Unit {
    override fun invoke(callback: EventTracker.HttpCallback) {
        (service.httpClient as ProtobufHttpSender).sendAsync(event.toByteArray(), destination, callback)
    }
}
