package com.unity3d.mediation.deviceinfo

import com.unity3d.mediation.utilities.AdEventLogger

/** The device id: the advertising id the logger has read, empty until it has read one. */
class DeviceInfo(private val adEventLogger: AdEventLogger) {
  fun getDeviceId(): String = adEventLogger.getAdvertisingId() ?: ""
}
