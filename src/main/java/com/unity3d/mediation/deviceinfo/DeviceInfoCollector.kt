/*
 * Gathers device, network and app details for the mediation SDK. Build fields, screen size, device
 * type, the Unity check and the app version are read once, when the object is built. Connectivity,
 * locale and the cleartext policy are read again on every property access. The user agent is
 * fetched on the first extendedDeviceInfo access and then cached. Both extendedDeviceInfo and
 * baseDeviceInfo read connectivityType, so each of them queries ConnectivityManager anew.
 */
package com.unity3d.mediation.deviceinfo

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.icu.util.ULocale
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.security.NetworkSecurityPolicy
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import com.unity3d.mediation.logger.Logger
import java.util.Locale

open class DeviceInfoCollector internal constructor(private val context: Context) :
    IDeviceInfo {
    // From Build
    private val model: String = Build.MODEL ?: ""
    private val make = Build.MANUFACTURER ?: ""
    private val operatingSystem = Build.VERSION.SDK_INT
    private val osVersion = Build.VERSION.RELEASE ?: ""

    // Screen Size
    private val screenHeight = Resources.getSystem()?.displayMetrics?.heightPixels ?: 1
    /**
     * If the system resources or their display metrics are unavailable, each dimension falls back
     * to 1 rather than 0.
     */
    private val screenWidth = Resources.getSystem()?.displayMetrics?.widthPixels ?: 1

    // User Agent
    private var userAgent = ""

    // Device type
    private val deviceType = inferDeviceType()

    // Is Android application developed with Unity
    private val hasUnityPlayer = run {
        // Class.forName runs once, at construction. Only ClassNotFoundException is caught, and it
        // yields false.
        try {
            Class.forName(UNITY_PLAYER_CLASS)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * Generates ExtendedDeviceInfo object
     */
    override val extendedDeviceInfo: ExtendedDeviceInfo
        get() {
            // An empty string means the user agent has not been fetched yet, so it is looked up on
            // first access and reused afterwards. If both sources return nothing, it stays empty
            // and the lookup runs again on the next access.
            if (userAgent.isEmpty()) {
                userAgent = try {
                    WebSettings.getDefaultUserAgent(context) ?: ""
                } catch (e: RuntimeException) {
                    // If WebSettings throws a RuntimeException, the http.agent system property is
                    // used instead.
                    System.getProperty("http.agent") ?: ""
                }
            }
            var language: String? = null
            // ULocale is used only from API 24 (N). Below that, or when it gives a null or empty
            // tag, the java.util.Locale default supplies the language tag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                language = ULocale.getDefault()?.toLanguageTag()
            }
            if (language.isNullOrEmpty()) {
                language = Locale.getDefault().toLanguageTag()
            }
            return ExtendedDeviceInfo(
                make, model, operatingSystem,
                osVersion, connectivityType,
                screenHeight, screenWidth,
                userAgent, language ?: "", deviceType
            )
        }

    /**
     * Return the connectivity type.
     *
     * @return ConnectivityType
     */
    open val connectivityType: ConnectivityType
        get() = if (isWifiConnected) {
            ConnectivityType.WIFI
        } else {
            // This branch runs only when WiFi is not connected. Any other connected active network
            // is reported as CELLULAR. A missing manager, no active network, or a disconnected one
            // gives OTHER.
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as? ConnectivityManager
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            val connected = activeNetworkInfo?.isConnected ?: false

            if (connected) {
                ConnectivityType.CELLULAR
            } else {
                ConnectivityType.OTHER
            }
        }

    /**
     * Returns a simplified class containing a subset of DeviceInfo's fields.
     */
    override val baseDeviceInfo: BaseDeviceInfo
        get() = BaseDeviceInfo(
            make, model, operatingSystem,
            osVersion, connectivityType
        )

    /**
     * Whether app's packages are permitted to send plaintext traffic
     */
    override val isCleartextTrafficPermitted: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 (M) the result is always true. From M on, a null policy instance yields
            // false.
            NetworkSecurityPolicy.getInstance()?.isCleartextTrafficPermitted ?: false
        } else {
            true
        }

    /**
     * Return true if Unity classes detected
     */
    override val isUnityPlayerPresent: Boolean
        get() = hasUnityPlayer

    override val sdkVersion: String = "0.4.0"

    /**
     * Property initializers run in declaration order, so sdkVersion must stay declared above this
     * block or the log line would not show it. A missing package or a null versionName makes
     * appVersion an empty string.
     */
    override val appVersion: String = run {
        Logger.info("Mediation SDK version: $sdkVersion")
        try {
            context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.fine("Failed to find package name for current application: $e")
            null
        }
    } ?: ""

    /**
     * Return true if device connected to the wifi.
     *
     * @return True if device is connected to the wifi else false.
     */
    private val isWifiConnected: Boolean
        get() {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as? ConnectivityManager
            if (cm != null) {
                val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                // Returns true only when there is an active network, its type is TYPE_WIFI, and it
                // is connected.
                if (activeNetwork != null &&
                    activeNetwork.type == ConnectivityManager.TYPE_WIFI &&
                    activeNetwork.isConnected
                ) {
                    return true
                }
            }
            return false
        }

    private fun inferDeviceType(): DeviceType {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE)
                as? UiModeManager
        // The checks run in a fixed priority order: television UI mode first, then screen size,
        // then telephony. A television with a large screen layout is therefore still TV.
        if (uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            return DeviceType.TV
        }
        var screenSize: Int? = context.resources?.configuration?.screenLayout?.and(
            Configuration.SCREENLAYOUT_SIZE_MASK
        )
        // A missing configuration becomes -1, which is below every size constant, so it never
        // counts as a tablet. SCREENLAYOUT_SIZE_LARGE and SCREENLAYOUT_SIZE_XLARGE both give
        // TABLET.
        if (screenSize == null) {
            screenSize = -1
        }
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return DeviceType.TABLET
        }
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE)
                as? TelephonyManager
        // If the TelephonyManager is unavailable, phoneType is null, which is not equal to
        // PHONE_TYPE_NONE, so the device counts as PHONE. Only an explicit PHONE_TYPE_NONE gives
        // OTHER.
        return if (telephonyManager?.phoneType != TelephonyManager.PHONE_TYPE_NONE) {
            DeviceType.PHONE
        } else {
            DeviceType.OTHER
        }
    }

    companion object {
        private const val UNITY_PLAYER_CLASS = "com.unity3d.player.UnityPlayer"
    }
}
