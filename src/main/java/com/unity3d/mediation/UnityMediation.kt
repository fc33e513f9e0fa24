package com.unity3d.mediation

import android.os.Handler
import android.os.Looper
import com.unity3d.mediation.ad.AdUtils
import com.unity3d.mediation.errors.AdapterInitializationError
import com.unity3d.mediation.errors.SdkInitializationError
import com.unity3d.mediation.logger.Logger
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/** Entry point of the mediation SDK. */
object UnityMediation {
  /** The adapter parameters per network from the last instantiation; the waterfall adds them to each line item's. */
  internal val adapterParameters = ConcurrentHashMap<AdNetwork, Map<String, String>>()

  /**
   * Instantiates the SDK for the game id on the SDK's executor and initializes every registered
   * adapter with its parameters. The listener is told on the main thread; a blank game id fails.
   */
  @JvmStatic
  fun initialize(configuration: InitializationConfiguration) {
    val listener = configuration.initializationListener
    val gameId = configuration.gameId
    // A null or blank id fails on the main thread before anything is submitted, so no tracking
    // event is sent for it.
    if (gameId.isNullOrBlank()) {
      notify { listener?.onInitializationFailed(SdkInitializationError.INVALID_GAME_ID, "The game id is blank.") }
      return
    }
    val locator = AdServices.ServiceLocator
    // Set at once, so that the events and requests of a load called right after carry it.
    locator.appConfig().gameId = gameId
    // Instantiation and adapter setup run on the single SDK thread, never on the caller's.
    locator.executorService().submit {
      val tracker = locator.lifecycleTracker()
      val sessionId = locator.appConfig().sessionId
      tracker.initializeCalled(gameId, sessionId)
      try {
        // Reads the advertising id, which instantiation sends as the device id.
        locator.adEventLogger().initialize(locator.context())
        val response = locator.instantiationService().instantiate(gameId)
        // Each network in the response replaces its parameters from any earlier initialize;
        // networks missing from it keep theirs.
        for (adapter in response.adapterConfigurationsList) {
          adapterParameters[AdUtils.toAdNetwork(adapter.adNetwork)] = adapter.parametersMap
        }
        // Adapters start only after all parameters are stored, because each reads its own
        // network's entry.
        for (network in MediationAdaptersManager.getRegisteredAdNetworks()) {
          initializeAdapter(network)
        }
        tracker.initializeSucceeded(gameId, sessionId)
        // Success is reported once every adapter has been asked to initialize, not once they
        // finished; their results are only logged.
        notify { listener?.onInitializationComplete() }
      } catch (e: Exception) {
        Logger.severe("Initialization of game $gameId failed: $e")
        tracker.initializeFailed(gameId, sessionId)
        // Only an IOException counts as a network error; every other exception is UNKNOWN.
        val error = if (e is IOException) SdkInitializationError.NETWORK_ERROR else SdkInitializationError.UNKNOWN
        notify { listener?.onInitializationFailed(error, "Initialization failed: ${e.message}") }
      }
    }
  }

  private fun initializeAdapter(network: AdNetwork) {
    val provider = MediationAdaptersManager.getAdaptersProvider(network) ?: return
    // A network missing from the response starts with no parameters.
    val configuration = MediationAdapterConfiguration(adapterParameters[network] ?: emptyMap(), emptyMap())
    provider.getInitializationAdapter().initialize(
      AdServices.ServiceLocator.context(),
      object : IMediationInitializationListener {
        override fun onInitialized() = Logger.info("$network adapter initialized.")
        override fun onFailed(error: AdapterInitializationError, message: String?) =
          Logger.warning("$network adapter failed to initialize: $error $message")
      },
      configuration)
  }

  private fun notify(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
  }
}
