package com.unity3d.mediation.deviceinfo

/** What the SDK reports about the device and the app. */
interface IDeviceInfo {
  val extendedDeviceInfo: ExtendedDeviceInfo
  val baseDeviceInfo: BaseDeviceInfo
  /**
   * Whether the app may send plain HTTP without TLS.
   */
  val isCleartextTrafficPermitted: Boolean
  val isUnityPlayerPresent: Boolean
  val sdkVersion: String
  val appVersion: String
}
