/*
 * Acts as the callback for one attempt. A thrown error or a non-success response makes it ask
 * DefaultRetryManager to schedule attempt + 1, and it then decides whether the caller's callback
 * is told.
 */
package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.tracking.EventTracker
import okhttp3.Response

internal class RetryCallback(
    private val retryManager: DefaultRetryManager,
    private val request: (EventTracker.HttpCallback) -> Unit,
    private val tag: String,
    private val callback: EventTracker.HttpCallback,
    private val callbackFiringBehavior: RetryManager.CallbackFiringBehavior,
    private val attempt: Int
) : EventTracker.HttpCallback {
    override fun onFailure(e: Exception) {
        retryManager.scheduleRetry(
            request,
            tag,
            callback,
            callbackFiringBehavior,
            attempt + 1,
            e.message ?: ""
        )
        if (callbackFiringBehavior == RetryManager.CallbackFiringBehavior.PER_ATTEMPT) {
            callback.onFailure(e)
        }
    }

    override fun onResponse(response: Response) {
        if (!response.isSuccessful) {
            retryManager.scheduleRetry(
                request,
                tag,
                callback,
                callbackFiringBehavior,
                attempt + 1,
                "${response.code}${if (response.message.isEmpty()) "" else " - " + response.message}",
            )
        }
        // A successful response always reaches the caller, but a failed one does so only under
        // PER_ATTEMPT. Under ON_COMPLETION the caller therefore sees one success or the single
        // failure from scheduleRetry.
        if (callbackFiringBehavior == RetryManager.CallbackFiringBehavior.PER_ATTEMPT ||
            response.isSuccessful
        ) {
            callback.onResponse(response)
        }
    }
}
