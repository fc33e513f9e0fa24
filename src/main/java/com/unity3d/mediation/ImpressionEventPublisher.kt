package com.unity3d.mediation

import com.unity3d.mediation.logger.Logger

/** Reports each impression to the log; the data is null when impression reporting is off. */
object ImpressionEventPublisher {
  /**
   * Logs the data's toString, or a placeholder when data is null.
   */
  fun publish(adUnitId: String, data: ImpressionData?) {
    Logger.info("Impression on ad unit $adUnitId: ${data ?: "no impression data"}")
  }
}
