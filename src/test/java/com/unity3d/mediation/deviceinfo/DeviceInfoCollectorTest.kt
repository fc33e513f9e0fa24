/*
 * Tests the device info collector under Robolectric with a plain Application. The network helper
 * replaces the shadow connectivity manager's active network. The tests check how the collector
 * maps connection type, screen size and UI mode to its enums. They also check the model, OS level,
 * user agent, app version and SDK version it reports.
 */
package com.unity3d.mediation.deviceinfo

import android.app.UiModeManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceInfoCollectorTest {
  private val app = RuntimeEnvironment.getApplication()

  /**
   * Builds a NetworkInfo that is CONNECTED or DISCONNECTED with the given type, subtype 0, marked
   * available, and with its connected flag matching. It then makes that the active network for
   * later reads.
   */
  private fun network(type: Int, connected: Boolean) =
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
      ShadowNetworkInfo.newInstance(
        if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
        type, 0, true, connected))

  @Test
  fun collectsTheDeviceAndTheApp() {
    network(ConnectivityManager.TYPE_WIFI, true)
    val info = DeviceInfoCollector(app)
    val extended = info.extendedDeviceInfo
    assertEquals(ConnectivityType.WIFI, extended.connectivityType)
    assertEquals(DeviceType.PHONE, extended.deviceType)
    assertEquals(Build.MODEL, info.baseDeviceInfo.model)
    assertEquals(Build.VERSION.SDK_INT, info.baseDeviceInfo.operatingSystem)
    assertTrue(extended.userAgent.isNotEmpty())
    assertEquals("1.0", info.appVersion)
    assertEquals("0.4.0", info.sdkVersion)
  }

  @Test
  fun aConnectedNetworkOtherThanWifiIsCellularAndNoneIsOther() {
    // The collector is created before the network changes and still follows each change, so
    // connectivity is read when it is asked for, not at construction.
    val info = DeviceInfoCollector(app)
    // A connected ethernet network maps to CELLULAR, not OTHER.
    network(ConnectivityManager.TYPE_ETHERNET, true)
    assertEquals(ConnectivityType.CELLULAR, info.connectivityType)
    // Wifi that is not connected maps to OTHER, so the connected state is checked before the type.
    network(ConnectivityManager.TYPE_WIFI, false)
    assertEquals(ConnectivityType.OTHER, info.baseDeviceInfo.connectivityType)
  }

  /**
   * The "large" qualifier gives a large screen configuration, which the collector reports as
   * TABLET.
   */
  @Test
  @Config(qualifiers = "large")
  fun aLargeScreenIsATabletAndTelevisionModeATv() {
    assertEquals(DeviceType.TABLET, DeviceInfoCollector(app).extendedDeviceInfo.deviceType)
    // With the UI mode set to television, a new collector reports TV even on the large screen, so
    // the UI mode wins over screen size.
    shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
    assertEquals(DeviceType.TV, DeviceInfoCollector(app).extendedDeviceInfo.deviceType)
  }
}
