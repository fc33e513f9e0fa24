package com.unity3d.mediation.errors

/** Why an ad unit failed to load. */
enum class LoadError {
  /**
   * RemoteConfigService uses this for any failure other than a 404, including timeouts and
   * unreadable answers.
   */
  NETWORK_ERROR,
  NO_FILL,
  /**
   * RemoteConfigService reports this only for a 404 from the configuration endpoint.
   */
  AD_UNIT_NOT_FOUND
}
