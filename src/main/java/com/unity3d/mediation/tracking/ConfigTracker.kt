/*
 * Copies the five tracking ids out of one ConfigurationResponse when constructed; the response
 * itself is not kept, so later reads return only those copies.
 */
package com.unity3d.mediation.tracking

import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationResponse

/** Tracking ids of one configuration response. */
public class ConfigTracker(response: ConfigurationResponse) : AdTrackingInfo {
  override val trackingId: String = response.trackingId
  override val requestId: String = response.requestId
  override val waterfallId: String = response.waterfallId
  override val abVariantId: String = response.abVariantId
  override val placementId: String = response.placementId
}
