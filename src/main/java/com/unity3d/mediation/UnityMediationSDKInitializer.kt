/*
 * Builds the SDK's shared objects once at app start and registers each under its type in the
 * service locator, where the rest of the SDK looks them up. Several instances are each built once
 * and handed to more than one service: the HTTP sender, retry manager, app config, error reporter,
 * device info collector and advertising id fetcher. Those services therefore share state such as
 * the game id and session id held by AppConfig.
 */
package com.unity3d.mediation

import android.content.Context
import androidx.startup.Initializer
import com.unity3d.mediation.ad.AdUtils
import com.unity3d.mediation.deviceinfo.DeviceInfo
import com.unity3d.mediation.deviceinfo.DeviceInfoCollector
import com.unity3d.mediation.instantiationservice.AppConfig
import com.unity3d.mediation.instantiationservice.InstantiationService
import com.unity3d.mediation.instantiationservice.RemoteConfigService
import com.unity3d.mediation.retrymanager.DefaultRetryManager
import com.unity3d.mediation.s2s.S2SService
import com.unity3d.mediation.tracking.ErrorReporter
import com.unity3d.mediation.tracking.LifecycleTracker
import com.unity3d.mediation.tracking.LoggingErrorReporter
import com.unity3d.mediation.tracking.ProtobufHttpSender
import com.unity3d.mediation.tracking.TrackingEventSender
import com.unity3d.mediation.utilities.AdEventLogger
import com.unity3d.mediation.utilities.AdvertisingIdFetcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Run by androidx.startup at app start, before the adapter initializers: makes the SDK's single
 * instances and hands them to AdServices.ServiceLocator.
 */
class UnityMediationSDKInitializer : Initializer<Unit> {
  override fun create(context: Context) {
    // Falls back to the given context when it has no application context, so every service still
    // receives a context.
    val appContext = context.applicationContext ?: context
    val httpSender = ProtobufHttpSender()
    val retryManager = DefaultRetryManager()
    val appConfig = AppConfig(AdUtils.baseUrl)
    val errorReporter = LoggingErrorReporter()
    val deviceInfoCollector = DeviceInfoCollector(appContext)
    // This one fetcher is registered as the AdEventLogger that UnityMediation initializes and is
    // also DeviceInfo's source of the device id. As a result, the advertising id read during
    // initialize is the one DeviceInfo reports.
    val advertisingIdFetcher = AdvertisingIdFetcher()
    val deviceInfo = DeviceInfo(advertisingIdFetcher, deviceInfoCollector)
    // The tracker gets the same app config, sender, error reporter, collector and retry manager as
    // the other services.
    val tracker = TrackingEventSender(
      AdServices.trackingBaseUrl, appConfig, httpSender, errorReporter, deviceInfoCollector, retryManager)

    with(AdServices.ServiceLocator) {
      register(Context::class.java, appContext)
      // One thread: an ad unit's load runs after an initialize called before it.
      register(ExecutorService::class.java, Executors.newSingleThreadExecutor { Thread(it, "UnityMediation").apply { isDaemon = true } })
      register(AppConfig::class.java, appConfig)
      register(ErrorReporter::class.java, errorReporter)
      register(LifecycleTracker::class.java, tracker)
      register(AdEventLogger::class.java, advertisingIdFetcher)
      register(DeviceInfo::class.java, deviceInfo)
      register(S2SService::class.java, S2SService(appConfig, httpSender, retryManager))
      // The same fetcher and device info go in here, so instantiation reads the advertising id
      // from the same place DeviceInfo does.
      register(
        InstantiationService::class.java,
        AdUtils.createInstantiationService(httpSender, appConfig, errorReporter, false, advertisingIdFetcher, deviceInfo))
      register(ConfigService::class.java, RemoteConfigService(AdUtils.baseUrl, httpSender, appConfig, tracker))
      register(AppInfoProvider::class.java, AppInfoProvider(appContext, appConfig))
      // The factory gets the application context, which it passes to each adapter when asking for
      // a header bidding token.
      register(InstanceRequestFactory::class.java, InstanceRequestFactory(appContext))
      register(WaterfallService::class.java, WaterfallService())
    }
  }

  /**
   * An empty list means androidx.startup runs this without waiting on any other initializer.
   */
  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
