package com.unity3d.mediation

/** Where an ad unit is in its load and show cycle. */
enum class AdState {
  /**
   * Declaration order sets ordinal() and compareTo, so reordering changes both.
   */
  UNLOADED,
  LOADING,
  LOADED,
  SHOWING
}
