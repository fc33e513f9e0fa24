package com.unity3d.mediation.ad

import com.unity3d.mediation.errors.ShowError

/** Told when an ad unit fails to show before its ad is reached. */
interface ShowListener {
  /**
   * The message is a non-null String here, unlike in LoadListener.
   */
  fun onShowFailed(error: ShowError, message: String)
}
