package com.unity3d.mediation.instantiationservice

import com.unity3d.mediation.instantiationservice.v1.proto.InstantiationResponse
import java.util.UUID

/** Answers without a network call: a new instantiation id and no adapter configurations. */
public class StubInstantiationService : InstantiationService {
  /**
   * Never touches AppConfig, so instantiationId and gameId stay empty.
   */
  override fun instantiate(gameId: String): InstantiationResponse =
    InstantiationResponse.newBuilder().setInstantiationId(UUID.randomUUID().toString()).build()
}
