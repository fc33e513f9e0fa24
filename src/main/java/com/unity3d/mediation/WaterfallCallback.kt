package com.unity3d.mediation

import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.waterfallservice.WaterfallEntry

/** Told which line item of a waterfall filled, or why none did. */
interface WaterfallCallback<T> {
  /**
   * Gets the filled ad together with the line item it came from.
   */
  fun onSuccess(ad: T, waterfallEntry: WaterfallEntry)

  fun onFailure(loadError: LoadError, message: String)
}
