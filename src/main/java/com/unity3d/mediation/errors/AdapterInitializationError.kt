package com.unity3d.mediation.errors

/** Why an ad network adapter failed to initialize. */
enum class AdapterInitializationError {
  /**
   * These are only logged; the listener of UnityMediation.initialize is never told.
   */
  ADAPTER_PARAM_FAILURE,
  ADAPTER_AD_NETWORK_ERROR
}
