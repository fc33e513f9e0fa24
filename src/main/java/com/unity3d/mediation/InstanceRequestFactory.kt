package com.unity3d.mediation

import com.unity3d.mediation.instantiationservice.InstanceRequest
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager

/** Asks for the ad unit on every registered ad network. */
class InstanceRequestFactory {
  /** One request per registered network, in registration order; the session id is not part of it. */
  fun create(sessionId: String, adUnitId: String): java.util.ArrayList<InstanceRequest> =
    MediationAdaptersManager.getRegisteredAdNetworks().mapTo(java.util.ArrayList()) {
      InstanceRequest(it, adUnitId)
    }
}
