package com.unity3d.mediation.errors

/** Why an ad failed to show. */
enum class ShowError {
  /**
   * ironSource controllers send this for a show before a load, or for a repeated show.
   */
  AD_NOT_LOADED,
  AD_NETWORK_ERROR
}
