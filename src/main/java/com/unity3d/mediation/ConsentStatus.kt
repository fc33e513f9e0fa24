package com.unity3d.mediation

/** The user's answer under a data privacy law. */
enum class ConsentStatus {
  /**
   * There is no constant for consent not yet asked.
   */
  GIVEN,
  DENIED
}
