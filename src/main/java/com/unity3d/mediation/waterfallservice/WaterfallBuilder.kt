package com.unity3d.mediation.waterfallservice

import android.content.Context
import com.unity3d.mediation.errors.AdapterLoadError
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider

/** Creates and loads the ads of one format (A) for the line items of a waterfall. */
interface WaterfallBuilder<A> {
  /**
   * Builds the ad from the provider of the line item's network and that line item's adapter
   * configuration.
   */
  fun createAd(provider: MediationAdaptersProvider, context: Context, configuration: MediationAdapterConfiguration): A

  /** Loads the ad; the adapter calls one of the two back. */
  fun load(ad: A, loaded: () -> Unit, failed: (AdapterLoadError, String) -> Unit)
}
