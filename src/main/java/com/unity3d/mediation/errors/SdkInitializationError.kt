package com.unity3d.mediation.errors

/** Why the SDK failed to initialize. */
enum class SdkInitializationError {
  UNKNOWN,
  INVALID_GAME_ID,
  NETWORK_ERROR
}
