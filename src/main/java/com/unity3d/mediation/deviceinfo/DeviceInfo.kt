package com.unity3d.mediation.deviceinfo

import com.unity3d.mediation.utilities.AdEventLogger

/**
 * The device id: the advertising id the logger has read, empty until it has read one; and what the
 * collector gathers about the device and the app.
 */
class DeviceInfo(private val adEventLogger: AdEventLogger, collector: IDeviceInfo) : IDeviceInfo by collector {
  /**
   * Empty, never null, before the advertising id is read or when there is none.
   */
  fun getDeviceId(): String = adEventLogger.getAdvertisingId() ?: ""
}
