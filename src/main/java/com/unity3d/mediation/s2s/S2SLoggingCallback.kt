/*
 * Logs the end of an s2s send at fine level. onResponse also closes each response it receives so
 * its body is released.
 */
package com.unity3d.mediation.s2s

import com.unity3d.mediation.logger.Logger
import com.unity3d.mediation.tracking.EventTracker
import okhttp3.Response

internal class S2SLoggingCallback : EventTracker.HttpCallback {
    override fun onFailure(e: Exception) {
        Logger.fine("Failed to send an s2s callback event")
    }

    override fun onResponse(response: Response) {
        Logger.fine("Successfully sent s2s callback event")
        response.close()
    }
}
