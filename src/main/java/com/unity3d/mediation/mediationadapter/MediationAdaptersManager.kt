/*
 * Holds a process-wide registry that initializers such as IronSourceInitializer fill at app start.
 * Every access to the map is synchronized on the object. Registering a network again replaces its
 * provider but keeps the network's first position in the order.
 */
package com.unity3d.mediation.mediationadapter

import com.unity3d.mediation.logger.Logger

/** The ad networks whose adapters are registered, in the order they were registered. */
object MediationAdaptersManager {
  private val providers = LinkedHashMap<AdNetwork, MediationAdaptersProvider>()

  @Synchronized
  fun registerAdNetwork(adNetwork: AdNetwork, provider: MediationAdaptersProvider) {
    providers[adNetwork] = provider
  }

  @Synchronized
  fun getAdaptersProvider(adNetwork: AdNetwork): MediationAdaptersProvider? = providers[adNetwork]

  /**
   * A copy is returned, so callers can iterate without holding the lock.
   */
  @Synchronized
  fun getRegisteredAdNetworks(): Set<AdNetwork> = LinkedHashSet(providers.keys)

  /**
   * Returns null when no provider is registered for the network.
   */
  fun getInfoForAdNetwork(adNetwork: AdNetwork): AdNetworkInfo? {
    val provider = getAdaptersProvider(adNetwork) ?: return null
    return AdNetworkInfo(adNetwork.name, provider.getAdapterVersion())
  }

  fun logAdapterInfo(adNetwork: AdNetwork) {
    val provider = getAdaptersProvider(adNetwork)
    if (provider == null) {
      Logger.info("No adapter is registered for ${adNetwork.name}.")
    } else {
      Logger.info("${adNetwork.name} adapter ${provider.getAdapterVersion()}, SDK ${provider.getAdNetworkSdkVersion()}")
    }
  }
}
