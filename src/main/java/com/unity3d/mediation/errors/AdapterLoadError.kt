package com.unity3d.mediation.errors

/** Why an ad network adapter failed to load an ad. */
enum class AdapterLoadError {
  INITIALIZATION_ERROR,
  ADAPTER_PARAM_FAILURE,
  /**
   * Any of these moves the waterfall on to the next line item.
   */
  NO_FILL,
  TOO_MANY_REQUESTS,
  ADAPTER_AD_NETWORK_ERROR
}
