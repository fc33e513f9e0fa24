/*
 * Keeps one setting plus a registry of SDK-wide single instances, keyed by their class. Each
 * instance must be stored with register before its getter is called. Any getter that runs first
 * throws IllegalStateException.
 */
package com.unity3d.mediation

import android.content.Context
import com.unity3d.mediation.deviceinfo.DeviceInfo
import com.unity3d.mediation.instantiationservice.AppConfig
import com.unity3d.mediation.instantiationservice.InstantiationService
import com.unity3d.mediation.s2s.S2SService
import com.unity3d.mediation.tracking.ErrorReporter
import com.unity3d.mediation.tracking.LifecycleTracker
import com.unity3d.mediation.utilities.AdEventLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

/** Settings and single instances of the SDK. */
object AdServices {
  /** Base url of the tracking service; empty means TrackingEventSender's default host. */
  @JvmField
  var trackingBaseUrl = ""

  /** Hands out the single instances that UnityMediationSDKInitializer makes at app start. */
  object ServiceLocator {
    /**
     * A concurrent map lets threads register and read without locking. Registering the same class
     * again replaces the earlier instance.
     */
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /**
     * The key is the exact class passed in, not the instance's runtime class. An object registered
     * under a subclass's class is never found by a getter that asks for its supertype.
     */
    internal fun <T : Any> register(type: Class<T>, service: T) {
      services[type] = service
    }

    /**
     * A missing key gives null, and cast(null) stays null, so the elvis operator turns absence
     * into the exception.
     */
    private inline fun <reified T : Any> get(): T =
      T::class.java.cast(services[T::class.java])
        ?: throw IllegalStateException(
          "No ${T::class.java.simpleName}: UnityMediationSDKInitializer has not run.")

    /**
     * Each getter's return type fixes the reified T, so that class becomes the lookup key.
     */
    fun context(): Context = get()
    fun executorService(): ExecutorService = get()
    fun errorReporter(): ErrorReporter = get()
    fun lifecycleTracker(): LifecycleTracker = get()
    fun instanceRequestFactory(): InstanceRequestFactory = get()
    fun appInfoProvider(): AppInfoProvider = get()
    fun adEventLogger(): AdEventLogger = get()
    fun deviceInfo(): DeviceInfo = get()
    fun configService(): ConfigService = get()
    fun waterfallService(): WaterfallService = get()
    fun appConfig(): AppConfig = get()
    fun instantiationService(): InstantiationService = get()
    fun s2sService(): S2SService = get()
  }
}
