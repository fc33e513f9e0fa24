package com.unity3d.mediation.deviceinfo

/** The device's make, model, Android version and connectivity. */
open class BaseDeviceInfo(
  val make: String,
  val model: String,
  val operatingSystem: Int,
  val osVersion: String,
  val connectivityType: ConnectivityType
)
