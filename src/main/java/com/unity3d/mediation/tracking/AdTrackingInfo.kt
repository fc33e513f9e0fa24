package com.unity3d.mediation.tracking

/** The ids that link a load's tracking events to the configuration it came from. */
public interface AdTrackingInfo {
  /**
   * ConfigTracker copies all five ids from a single configuration response.
   */
  public val trackingId: String
  public val requestId: String
  public val waterfallId: String
  public val abVariantId: String
  public val placementId: String
}
