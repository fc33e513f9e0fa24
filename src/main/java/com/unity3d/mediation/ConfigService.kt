package com.unity3d.mediation

import com.unity3d.mediation.instantiationservice.InstanceRequest
import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationResponse

/** Fetches the configuration (the waterfall) of an ad unit. */
interface ConfigService {
  /** Blocking; throws LoadErrorException when the configuration can't be had. */
  fun fetchConfiguration(
    controller: BaseAdController<*, *, *>,
    loadId: String,
    instanceRequests: java.util.ArrayList<InstanceRequest>,
    installationId: String
  ): ConfigurationResponse
}
