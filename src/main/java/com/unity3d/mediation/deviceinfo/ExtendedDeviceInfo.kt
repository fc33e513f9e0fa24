package com.unity3d.mediation.deviceinfo

/**
 * @suppress
 */
class ExtendedDeviceInfo(
    make: String,
    model: String,
    operatingSystem: Int,
    osVersion: String,
    deviceConnectivityType: ConnectivityType,
    val height: Int,
    val width: Int,
    val userAgent: String,
    val language: String,
    val deviceType: DeviceType
) : BaseDeviceInfo(make, model, operatingSystem, osVersion, deviceConnectivityType)
