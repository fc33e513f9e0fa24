package com.unity3d.mediation.ad

import com.unity3d.mediation.AdState
import java.util.concurrent.atomic.AtomicReference

/** The state of one ad unit, starting UNLOADED. */
class AdStateHolder(val adUnitId: String) {
  val state = AtomicReference(AdState.UNLOADED)

  /**
   * Overwrites whatever state was set before; no transition is checked.
   */
  fun updateState(newState: AdState) {
    state.set(newState)
  }
}
