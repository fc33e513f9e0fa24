package com.unity3d.mediation

import android.app.Activity
import android.os.SystemClock
import com.unity3d.mediation.ad.AdStateHolder
import com.unity3d.mediation.ad.AdUtils
import com.unity3d.mediation.ad.LoadListener
import com.unity3d.mediation.ad.ShowListener
import com.unity3d.mediation.deviceinfo.DeviceInfo
import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.errors.ShowError
import com.unity3d.mediation.instantiationservice.InstanceRequest
import com.unity3d.mediation.instantiationservice.v1.proto.AdUnitFormat
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.logger.Logger
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.ad.IMediationAd
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener
import com.unity3d.mediation.tracking.AdTrackingInfo
import com.unity3d.mediation.tracking.ConfigTracker
import com.unity3d.mediation.tracking.ErrorReporter
import com.unity3d.mediation.tracking.LifecycleTracker
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto
import com.unity3d.mediation.utilities.AdEventLogger
import com.unity3d.mediation.waterfallservice.WaterfallBuilder
import com.unity3d.mediation.waterfallservice.WaterfallEntry
import java.util.ArrayList
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference

/**
 * Base ad controller. Each instance of a controller exists as one instance of an ad unit.
 * Each adunit has a waterfall and has a unique mediation ad instance.
 *
 * Desired flow:
 * 1. Creation
 * 2. Load
 * 3. Show
 */
abstract class BaseAdController<L : IMediationAdLoadListener, S : IMediationAdShowListener, A : IMediationAd<L, S>> {

  @JvmField
  val activity: Activity
  @JvmField
  val adUnitId: String
  @JvmField
  val executor: ExecutorService
  @JvmField
  val errorReporter: ErrorReporter
  @JvmField
  val lifecycleTracker: LifecycleTracker
  @JvmField
  val instanceRequestFactory: InstanceRequestFactory
  @JvmField
  val appInfoProvider: AppInfoProvider
  @JvmField
  val adEventLogger: AdEventLogger
  @JvmField
  val deviceInfo: DeviceInfo
  @JvmField
  val configService: ConfigService
  @JvmField
  val waterfallService: WaterfallService

  // There should only be a single instance of an ad per ad unit. 
  // This ad is created upon waterfall load complete. 
  @JvmField
  val ad = AtomicReference<A>()
  @JvmField
  val instanceId = AtomicReference<String>()
  @JvmField
  val adNetwork = AtomicReference<AdNetwork>()
  @JvmField
  val usageType = AtomicReference<Enums.UsageType>()
  @JvmField
  val trackingInfo = AtomicReference<AdTrackingInfo>()

  // A loadId is a unique identifying number that tracks a set of 
  // 'load', 'show', 'impression', etc. events for the lifecycle 
  // of a single ad unit's lifecycle.
  @JvmField
  val loadId = AtomicReference<String>()

  // Whether impression reporting is enabled by the configuration response.
  @Volatile
  @JvmField
  var impressionReportingEnabled = false

  // Package name of the hosting activity.
  @JvmField
  val packageName: String

  // Cache of ad ImpressionData builder to include in onImpression callback
  @JvmField
  val impressionDataBuilder: ImpressionData.Builder

  @JvmField
  val adState: AdStateHolder

  // Used to track when an ad is loaded
  // Used in errorReporter calls (milliseconds)
  @JvmField
  var loadedTimestamp: Long = 0

  constructor(activity: Activity, adUnitId: String) : this(
    activity,
    adUnitId,
    AdServices.ServiceLocator.executorService(),
    AdServices.ServiceLocator.errorReporter(),
    AdServices.ServiceLocator.lifecycleTracker(),
    AdServices.ServiceLocator.instanceRequestFactory(),
    AdServices.ServiceLocator.appInfoProvider(),
    AdServices.ServiceLocator.adEventLogger(),
    AdServices.ServiceLocator.deviceInfo(),
    AdServices.ServiceLocator.configService(),
    AdServices.ServiceLocator.waterfallService())

  constructor(
    activity: Activity,
    adUnitId: String,
    executor: ExecutorService,
    errorReporter: ErrorReporter,
    lifecycleTracker: LifecycleTracker,
    instanceRequestFactory: InstanceRequestFactory,
    appInfoProvider: AppInfoProvider,
    adEventLogger: AdEventLogger,
    deviceInfo: DeviceInfo,
    configService: ConfigService,
    waterfallService: WaterfallService,
  ) {
    // Every dependency is checked up front, so a null argument throws NullPointerException during
    // construction instead of failing later on a background thread.
    this.activity = Objects.requireNonNull(activity)
    this.adUnitId = Objects.requireNonNull(adUnitId)
    this.appInfoProvider = Objects.requireNonNull(appInfoProvider)
    this.executor = Objects.requireNonNull(executor)
    this.lifecycleTracker = Objects.requireNonNull(lifecycleTracker)
    this.instanceRequestFactory = Objects.requireNonNull(instanceRequestFactory)
    this.adEventLogger = Objects.requireNonNull(adEventLogger)
    this.errorReporter = Objects.requireNonNull(errorReporter)
    // adUnitFormat is abstract and is called here, inside the base constructor. Subclass
    // initializers have not run yet, so overrides must not depend on subclass fields.
    this.errorReporter.logAdUnitCreated(
      getSessionId(),
      adUnitFormat(),
      adUnitId)
    this.deviceInfo = Objects.requireNonNull(deviceInfo)
    this.configService = Objects.requireNonNull(configService)
    this.waterfallService = Objects.requireNonNull(waterfallService)
    this.adState = AdStateHolder(adUnitId)
    this.impressionDataBuilder = ImpressionData.Builder()
    packageName = this.activity.packageName
  }

  abstract fun adUnitFormat(): TrackingEventProto

  /**
   * Fetches the configuration and loads the waterfall for this ad unit.
   *
   * @param loadListener A listener that will be triggered when the load process loaded or failed.
   * @param startTime Elapsed realtime in milliseconds when the load was requested.
   */
  fun performLoad(loadListener: LoadListener, startTime: Long) {
    // Runs on the executor thread started by load. A LoadErrorException from the config fetch or
    // the parse ends with the state UNLOADED and a failure callback on the UI thread.
    try {
      val instanceRequests: ArrayList<InstanceRequest> =
        instanceRequestFactory.create(appInfoProvider.sessionId, adUnitId)
      val response =
        configService.fetchConfiguration(
          this,
          loadId.get(),
          instanceRequests,
          appInfoProvider.installationId)

      val parser = WaterfallConfigParser(response)
      val waterfallConfig = parser.parse()
      val trackingInfo = ConfigTracker(response)
      // Stored before the waterfall starts, because show later reads placementId from this value.
      this.trackingInfo.set(trackingInfo)

      waterfallService.loadWaterfall(
        waterfallConfig,
        object : WaterfallCallback<A> {
          override fun onSuccess(ad: A, waterfallEntry: WaterfallEntry) {
            // Fill the impression data from the winning waterfall entry and the configuration.
            impressionDataBuilder.lineItemName = waterfallEntry.lineItemName
            // Converts micros to whole units. For example, 2_500_000 micros becomes 2.5.
            impressionDataBuilder.value = waterfallEntry.valueMicros / 1_000_000.0
            impressionDataBuilder.valueMicros = waterfallEntry.valueMicros
            impressionDataBuilder.adNetworkName = AdUtils.toNetworkName(waterfallEntry.adNetwork)
            impressionDataBuilder.instanceId = waterfallEntry.instanceId
            impressionDataBuilder.lineItemPriority = waterfallEntry.lineItemPriority
            impressionDataBuilder.lineItemType = waterfallEntry.lineItemType.name
            impressionDataBuilder.adSourceInstance = ad.adSourceInstance
            impressionDataBuilder.adUnitId = getAdUnitId()
            impressionDataBuilder.deviceId = deviceInfo.getDeviceId()
            impressionDataBuilder.countryCode = response.isoCountryCode

            impressionDataBuilder.adUnitFormat =
              when (response.adUnit.adUnitFormat) {
                AdUnitFormat.AD_UNIT_FORMAT_REWARDED -> "REWARDED"
                AdUnitFormat.AD_UNIT_FORMAT_INTERSTITIAL -> "INTERSTITIAL"
                AdUnitFormat.AD_UNIT_FORMAT_BANNER -> "BANNER"
                else -> "UNKNOWN"
              }

            impressionDataBuilder.adUnitName = response.adUnit.adUnitName
            impressionDataBuilder.configurationInstanceId = response.instanceId
            impressionDataBuilder.valuePrecision = waterfallEntry.valuePrecision.name

            // Each successful load overwrites this with the setting from its own configuration
            // response.
            impressionReportingEnabled = response.enableImpressionReporting

            // Track local copies of the instanceId and adNetwork from the load config.
            this@BaseAdController.ad.set(ad)
            instanceId.set(waterfallEntry.instanceId)
            adNetwork.set(waterfallEntry.adNetwork)
            usageType.set(waterfallEntry.usageType)

            // Ad successfully loaded; update ad to loaded state.
            adState.updateState(AdState.LOADED)

            // Elapsed realtime in milliseconds. Show reports this value and then resets it to 0.
            // Set before the listener is told, since it may call show at once.
            loadedTimestamp = SystemClock.elapsedRealtime()

            // Load callbacks are always delivered on the UI thread, whichever thread the waterfall
            // completes on.
            activity.runOnUiThread { loadListener.onLoaded() }
          }

          override fun onFailure(loadError: LoadError, message: String) {
            // Returning to UNLOADED is what allows load to be called again.
            adState.updateState(AdState.UNLOADED)

            activity.runOnUiThread { loadListener.onLoadFailed(loadError, message) }
          }
        },
        this, trackingInfo, loadId.get(), startTime)
    } catch (e: LoadErrorException) {
      // update ad state
      adState.updateState(AdState.UNLOADED)

      // Communicate error
      activity.runOnUiThread { notifyLoadFailed(loadListener, e) }
      Logger.severe(e.toString())
      errorReporter.logLoadFailed(
        appInfoProvider.sessionId,
        adUnitFormat(),
        adUnitId,
        "00000000-0000-0000-0000-000000000000",
        e.loadError,
        startTime)
    }
  }

  open fun getAdState(): AdState {
    return adState.state.get()
  }

  /**
   * Show the loaded ad.
   *
   * @param listener Notified when the ad fails to show.
   * @param adListener Listener passed to the mediation ad when it is shown.
   */
  open fun show(
    listener: ShowListener?,
    adListener: S
  ) {
    // A null listener throws before any state changes, so the ad stays in its current state.
    if (listener == null) {
      throw IllegalArgumentException("You must pass in a valid ShowListener.")
    }

    // If the transition fails logs the error with the current ad state.
    if (adState.state.compareAndSet(AdState.LOADED, AdState.SHOWING)) {
      lifecycleTracker.adUnitShowCalled(
        AdServices.ServiceLocator.appConfig().gameId,
        adUnitId,
        appInfoProvider.sessionId,
        null)

      // A LOADED state with no stored ad is reported as AD_NOT_LOADED. The state then returns to
      // UNLOADED so the ad unit can be loaded again.
      if (ad.get() != null) {
        ad.get().show(activity, adListener)

        errorReporter.logShowStarted(
          appInfoProvider.sessionId,
          adUnitFormat(),
          adUnitId,
          trackingInfo.get().placementId,
          adNetwork.get(),
          usageType.get(),
          loadedTimestamp)

        // Reset loadedTimestamp.
        loadedTimestamp = 0
      } else {
        errorReporter.logShowFailed(
            appInfoProvider.sessionId,
            adUnitFormat(),
            adUnitId,
            trackingInfo.get().placementId,
            instanceId.get(),
            adNetwork.get(),
            usageType.get(),
            ShowError.AD_NOT_LOADED)

        // Unable to show ad, update state.
        adState.updateState(AdState.UNLOADED)
        // Called on the caller's thread, unlike the load callbacks, which are posted to the UI
        // thread.
        listener.onShowFailed(
          ShowError.AD_NOT_LOADED, "Ad failed to show because the mediation ad was null.")
      }
    } else {
      val adUnitDescription = "Ad with adUnitId: ${adState.adUnitId}"
      // The state is read again after the failed transition, so the warning reflects the state at
      // this moment. A state with no case here logs nothing.
      when (adState.state.get()) {
        AdState.LOADING ->
          Logger.warning("Cannot show a loading ad unit. $adUnitDescription is currently loading.")
        AdState.SHOWING ->
          Logger.warning("$adUnitDescription is already showing. You cannot call show on it again.")
        AdState.UNLOADED ->
          Logger.warning("Must load AdUnit before showing. $adUnitDescription is currently not loaded.")
        else -> {}
      }
    }
  }

  abstract fun createWaterfallBuilder() : WaterfallBuilder<A>

  /**
   * Returns the associated session id.
   */
  open fun getSessionId(): String {
    return appInfoProvider.sessionId
  }

  /**
   * Get the associated ad unit id.
   *
   * @return The configured ad unit id.
   */
  open fun getAdUnitId(): String {
    return adUnitId
  }

  /**
   * Alert listener of a load failure.
   */
  private fun notifyLoadFailed(listener: LoadListener, e: LoadErrorException) {
    listener.onLoadFailed(e.loadError, e.message)
  }

  /**
   * Loads an ad async. The loadListener will be triggered when the ad loads or fails to load.
   *
   * @param listener A listener that will be triggered when the load process loaded or failed.
   */
  open fun load(listener: LoadListener?) {
    // A null listener throws before the state transition, so the ad unit is never left in LOADING.
    if (listener == null) {
      throw IllegalArgumentException("You must pass in a valid LoadListener.")
    }

    // If the transition fails logs the error with the current ad state.
    if (adState.state.compareAndSet(AdState.UNLOADED, AdState.LOADING)) {
      // Generate a new loadId for this ad.
      loadId.set(UUID.randomUUID().toString())
      lifecycleTracker.adUnitLoadCalled(
        AdServices.ServiceLocator.appConfig().gameId,
        adUnitId,
        appInfoProvider.sessionId,
        null)

      errorReporter.logLoadStarted(appInfoProvider.sessionId, adUnitFormat(), adUnitId)

      // Elapsed realtime is used so that wall-clock changes do not distort the load duration
      // measured from this point.
      val startTime = SystemClock.elapsedRealtime()

      // Read the advertising id in the background.
      executor.submit { readAdvertisingId() }

      executor.submit {
        // Fetch the configuration and load the waterfall.
        performLoad(listener, startTime)
      }
    } else {
      val adUnitDescription = "AdUnit with adUnitId: ${adState.adUnitId}"
      when (adState.state.get()) {
        AdState.LOADING ->
          Logger.warning(
            "You cannot call load on a currently loading ad. $adUnitDescription is currently being loaded.")
        AdState.SHOWING ->
          Logger.warning(
            "You cannot call load on a currently showing ad. $adUnitDescription is currently showing.")
        AdState.LOADED ->
          Logger.warning("$adUnitDescription has already loaded.")
        else -> {}
      }
    }
  }

  /**
   * Reads the advertising id, which DeviceInfo reports as the device id.
   */
  private fun readAdvertisingId() {
    adEventLogger.initialize(activity)
  }
}
