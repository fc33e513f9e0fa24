/*
 * Turns a configuration response into the ordered list of waterfall entries that the waterfall
 * service walks. A response with no line items ends the load as NO_FILL by throwing
 * LoadErrorException rather than returning an empty list.
 */
package com.unity3d.mediation

import com.unity3d.mediation.ad.AdUtils
import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationResponse
import com.unity3d.mediation.waterfallservice.WaterfallEntry

/** Reads the waterfall of a configuration response: its line items, highest priority (lowest number) first. */
class WaterfallConfigParser(private val response: ConfigurationResponse) {
  fun parse(): List<WaterfallEntry> {
    if (response.lineItemsCount == 0) {
      throw LoadErrorException(
        LoadError.NO_FILL, "The configuration of ad unit ${response.adUnit.adUnitId} has no line items.")
    }
    // sortedBy is stable, so line items with equal priority keep the response's order. For
    // example, priorities 3, 1, 3 give the 1 first, then the two 3s in the order they came.
    return response.lineItemsList
      .map {
        WaterfallEntry(
          AdUtils.toAdNetwork(it.adNetwork), it.instanceId, it.lineItemName, it.priority,
          it.lineItemType, it.valueMicros, it.valuePrecision, it.usageType,
          it.adapterParametersMap, it.adMarkup)
      }
      .sortedBy { it.lineItemPriority }
  }
}
