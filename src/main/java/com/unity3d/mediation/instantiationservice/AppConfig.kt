package com.unity3d.mediation.instantiationservice

import java.util.UUID

/**
 * Settings of one SDK session: the backend address, the session id, and the ids that
 * instantiation fills in.
 */
public class AppConfig(public val serviceBaseUrl: String) {
  public val sessionId: String = UUID.randomUUID().toString()

  // Empty until an instantiation succeeds.
  @Volatile
  @JvmField
  public var instantiationId: String = ""

  /**
   * RemoteInstantiationService writes this right after instantiationId, and the configuration
   * request sends it.
   */
  @Volatile
  public var gameId: String = ""
}
