package com.unity3d.mediation.deviceinfo

/** How the device is connected. */
enum class ConnectivityType {
  WIFI,
  CELLULAR,
  /**
   * Any connection that is neither Wi-Fi nor cellular.
   */
  OTHER
}
