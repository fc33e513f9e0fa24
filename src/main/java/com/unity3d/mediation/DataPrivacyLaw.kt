package com.unity3d.mediation

/** Data privacy laws whose consent is handed to the adapters. */
enum class DataPrivacyLaw {
  /**
   * Each new law is another case for every exhaustive when.
   */
  GDPR,
  CCPA
}
