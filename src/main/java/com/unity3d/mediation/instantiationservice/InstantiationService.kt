package com.unity3d.mediation.instantiationservice

import com.unity3d.mediation.instantiationservice.v1.proto.InstantiationResponse

/** Starts an SDK session for a game. */
public interface InstantiationService {
  /**
   * Blocks until the backend answers. Throws when the instantiation fails.
   */
  public fun instantiate(gameId: String): InstantiationResponse
}
