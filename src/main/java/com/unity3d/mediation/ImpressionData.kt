/*
 * Holds what is known of one impression as an immutable value, and offers a mutable Builder whose
 * fields can be filled one at a time. build() snapshots the builder's current values into a new
 * ImpressionData, so the builder can be refilled and built again.
 */
package com.unity3d.mediation

/** What is known of one impression: the winning line item, the ad unit and the device. */
data class ImpressionData(
  val impressionId: String,
  val timestamp: String,
  val adUnitId: String,
  val adUnitName: String,
  val adUnitFormat: String,
  val configurationInstanceId: String,
  val countryCode: String,
  val deviceId: String,
  val adNetworkName: String,
  val adSourceInstance: String,
  val instanceId: String,
  val lineItemName: String,
  val lineItemType: String,
  val lineItemPriority: Int,
  val value: Double,
  val valueMicros: Long,
  val valuePrecision: String
) {
  /**
   * Each property starts at an empty string or zero, so build() works even when some fields were
   * never set. Those fields simply carry the empty value.
   */
  class Builder {
    var impressionId = ""
    var timestamp = ""
    var adUnitId = ""
    var adUnitName = ""
    var adUnitFormat = ""
    var configurationInstanceId = ""
    var countryCode = ""
    var deviceId = ""
    var adNetworkName = ""
    var adSourceInstance = ""
    var instanceId = ""
    var lineItemName = ""
    var lineItemType = ""
    var lineItemPriority = 0
    var value = 0.0
    var valueMicros = 0L
    var valuePrecision = ""

    /**
     * Passes the fields by position in the constructor's order. A new field must go at the same
     * place in both lists, because neighbouring fields of the same type would otherwise swap
     * without any error.
     */
    fun build() = ImpressionData(
      impressionId, timestamp, adUnitId, adUnitName, adUnitFormat, configurationInstanceId,
      countryCode, deviceId, adNetworkName, adSourceInstance, instanceId, lineItemName,
      lineItemType, lineItemPriority, value, valueMicros, valuePrecision)
  }
}
