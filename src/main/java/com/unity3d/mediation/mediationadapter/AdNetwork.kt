package com.unity3d.mediation.mediationadapter

/** The ad networks the mediation SDK knows. */
enum class AdNetwork {
  /**
   * The names must match Enums.AdNetworkName constants, or RemoteConfigService sends them as
   * unknown.
   */
  ADMOB,
  FACEBOOK,
  UNITY,
  MOPUB,
  ADCOLONY,
  IRONSOURCE,
  APPLOVIN,
  VUNGLE,
  UNKNOWN
}
