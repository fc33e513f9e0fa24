package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.tracking.EventTracker

/** Sends a request again after failures. */
public interface RetryManager {
    /**
     * Runs request, giving it the callback of each attempt; tag names the request in logs.
     */
    public fun send(
        request: (EventTracker.HttpCallback) -> Unit,
        tag: String,
        callback: EventTracker.HttpCallback,
        callbackFiringBehavior: CallbackFiringBehavior
    )

    /** Which outcomes reach the caller's callback. */
    public enum class CallbackFiringBehavior {
        /** Every attempt's response or failure. */
        PER_ATTEMPT,

        /** Only a successful response or the final failure. */
        ON_COMPLETION
    }
}
