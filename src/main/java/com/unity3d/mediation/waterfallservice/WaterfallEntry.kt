package com.unity3d.mediation.waterfallservice

import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.instantiationservice.v1.proto.LineItemType
import com.unity3d.mediation.instantiationservice.v1.proto.ValuePrecision
import com.unity3d.mediation.mediationadapter.AdNetwork

/** One line item of a waterfall. */
data class WaterfallEntry(
  val adNetwork: AdNetwork,
  val instanceId: String,
  val lineItemName: String,
  val lineItemPriority: Int,
  val lineItemType: LineItemType,
  val valueMicros: Long,
  val valuePrecision: ValuePrecision,
  val usageType: Enums.UsageType,
  val adapterParameters: Map<String, String>,
  val adMarkup: String
)
