package com.unity3d.mediation.deviceinfo

/** What kind of device this is. */
enum class DeviceType {
  TV,
  TABLET,
  PHONE,
  /**
   * Any device not recognized as a TV, a tablet or a phone.
   */
  OTHER
}
