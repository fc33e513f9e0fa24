/*
 * Retries an HTTP request with exponential backoff. send starts attempt 0, and executeRequest runs
 * the request with a RetryCallback bound to that attempt. When an attempt fails, RetryCallback
 * calls scheduleRetry with the next attempt number. scheduleRetry either gives up or reruns
 * executeRequest on a fresh scheduler thread after the delay. The callbackFiringBehavior value
 * decides whether the caller's callback hears about each attempt or only the final outcome.
 */
package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.logger.Logger
import com.unity3d.mediation.tracking.EventTracker
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.pow

/**
 * maxAttempts is mutable and is read each time a failure is handled, so a change affects retries
 * that are already in flight.
 */
public class DefaultRetryManager(
    public var maxAttempts: Int = 5,
    public val maxDelayMillis: Long = DEFAULT_MAX_DELAY_MILLIS,
    public val loggingEnabled: Boolean = true
) : RetryManager {

    override fun send(
        request: (EventTracker.HttpCallback) -> Unit,
        tag: String,
        callback: EventTracker.HttpCallback,
        callbackFiringBehavior: RetryManager.CallbackFiringBehavior
    ) {
        executeRequest(request, tag, callback, callbackFiringBehavior, 0)
    }

    private fun executeRequest(
        request: (EventTracker.HttpCallback) -> Unit,
        tag: String,
        callback: EventTracker.HttpCallback,
        callbackFiringBehavior: RetryManager.CallbackFiringBehavior,
        attempt: Int
    ) {
        request(RetryCallback(this, request, tag, callback, callbackFiringBehavior, attempt))
    }

    /**
     * Messages are written only when loggingEnabled is set, and they go out at warning level.
     */
    private fun logDebug(message: String) {
        if (loggingEnabled) {
            Logger.warning("$TAG: $message")
        }
    }

    internal fun scheduleRetry(
        request: (EventTracker.HttpCallback) -> Unit,
        tag: String,
        callback: EventTracker.HttpCallback,
        callbackFiringBehavior: RetryManager.CallbackFiringBehavior,
        attempt: Int,
        errorResult: String
    ) {
        // With maxAttempts 5, attempts 0 through 5 run, six in total. The sixth failure arrives
        // here with attempt 6, which gives up, so the message reports maxAttempts + 1.
        if (attempt > maxAttempts) {
            logDebug("Request failed - attempt[${maxAttempts + 1}] tag[$tag] error[$errorResult]")
            // Under PER_ATTEMPT, RetryCallback has already forwarded each failure, so only
            // ON_COMPLETION needs this single final failure.
            if (callbackFiringBehavior == RetryManager.CallbackFiringBehavior.ON_COMPLETION) {
                callback.onFailure(
                    IOException("Request failed after ${maxAttempts + 1} attempts: $tag")
                )
            }
            return
        }
        // The delay is 2^attempt seconds, capped at maxDelayMillis. Attempt 1 waits 2000 ms and
        // attempt 4 waits 16000 ms, while attempt 5's 32 s is cut to the default 30000 ms.
        val retryDelayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(attempt).toLong())
            .coerceAtMost(maxDelayMillis)
        logDebug(
            "Request failed - attempt[$attempt] tag[$tag] error[$errorResult] retryingIn[$retryDelayMillis millis]" // ktlint-disable max-line-length
        )
        // The retry runs on a scheduler thread, not the thread that reported the failure. The
        // scheduler is shut down at once: the scheduled retry still runs, then its thread ends.
        val scheduler = Executors.newSingleThreadScheduledExecutor()
        scheduler.schedule({
            executeRequest(request, tag, callback, callbackFiringBehavior, attempt)
        }, retryDelayMillis, TimeUnit.MILLISECONDS)
        scheduler.shutdown()
    }

    public companion object {
        internal val TAG = DefaultRetryManager::class.simpleName
        internal val DEFAULT_MAX_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(30)
    }
}
