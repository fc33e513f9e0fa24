/*
 * Builds a configuration request from the session state in AppConfig and the controller's ad unit,
 * sends it synchronously and parses the reply. fetchConfiguration wraps request so the tracker
 * hears about each attempt. The game id and instantiation id are read when the call is made, so a
 * fetch before RemoteInstantiationService has filled them in sends the values AppConfig starts
 * with.
 */
package com.unity3d.mediation.instantiationservice

import com.unity3d.mediation.BaseAdController
import com.unity3d.mediation.ConfigService
import com.unity3d.mediation.LoadErrorException
import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.instantiationservice.v1.proto.AdNetworkRequest
import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationRequest
import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationResponse
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.tracking.LifecycleTracker
import com.unity3d.mediation.tracking.ProtobufHttpSender
import java.io.IOException

/**
 * Fetches an ad unit's configuration: posts a ConfigurationRequest to baseUrl + "/configuration".
 * A 404 means the backend does not know the ad unit; any other failure is a network error. The
 * tracker is told that the configuration was requested, then that it succeeded or failed.
 */
public class RemoteConfigService(
  private val baseUrl: String,
  private val sender: ProtobufHttpSender,
  private val appConfig: AppConfig,
  private val tracker: LifecycleTracker
) : ConfigService {

  override fun fetchConfiguration(
    controller: BaseAdController<*, *, *>,
    loadId: String,
    instanceRequests: java.util.ArrayList<InstanceRequest>,
    installationId: String
  ): ConfigurationResponse {
    // The tracker is told before the request is sent, so a failed attempt is reported as requested
    // and then as failed.
    tracker.configurationRequested(appConfig.gameId, controller.adUnitId, appConfig.sessionId, null)
    try {
      val response = request(controller, loadId, instanceRequests, installationId)
      tracker.configurationRequestSucceeded(appConfig.gameId, controller.adUnitId, appConfig.sessionId, null)
      return response
    } catch (e: LoadErrorException) {
      tracker.configurationRequestFailed(appConfig.gameId, controller.adUnitId, appConfig.sessionId, e.message)
      throw e
    }
  }

  private fun request(
    controller: BaseAdController<*, *, *>,
    loadId: String,
    instanceRequests: java.util.ArrayList<InstanceRequest>,
    installationId: String
  ): ConfigurationResponse {
    val url = "$baseUrl/configuration"
    val request = ConfigurationRequest.newBuilder()
      .setGameId(appConfig.gameId)
      .setAdUnitId(controller.adUnitId)
      .setInstantiationId(appConfig.instantiationId)
      .setSessionId(appConfig.sessionId)
      .setLoadId(loadId)
      .setInstallationId(installationId)
      .addAllAdNetworks(instanceRequests.map {
        // A null token becomes an empty string, because protobuf builder setters do not accept
        // null.
        AdNetworkRequest.newBuilder().setAdNetwork(toAdNetworkName(it)).setHeaderBiddingToken(it.headerBiddingToken ?: "").build()
      })
      .build()
    try {
      // A null reply becomes NETWORK_ERROR, the same as a transport failure.
      val response = sender.sendSync(request.toByteArray(), url, 0, TIMEOUT_MILLIS)
        ?: throw LoadErrorException(LoadError.NETWORK_ERROR, "Configuration url is missing.")
      // use closes the response once the body is read or an error is thrown.
      response.use {
        if (!it.isSuccessful) {
          // For example, a 404 becomes AD_UNIT_NOT_FOUND, while 500 or any other unsuccessful code
          // becomes NETWORK_ERROR.
          val error = if (it.code == 404) LoadError.AD_UNIT_NOT_FOUND else LoadError.NETWORK_ERROR
          throw LoadErrorException(error, "Configuration request for ${controller.adUnitId} failed: ${it.code} ${it.message}")
        }
        return ConfigurationResponse.parseFrom(it.body!!.bytes())
      }
    } catch (e: IOException) {
      throw LoadErrorException(LoadError.NETWORK_ERROR, "Configuration request for ${controller.adUnitId} failed: $e")
    }
  }

  // Both enums name the networks alike; a network the schema lacks is sent as unknown.
  private fun toAdNetworkName(request: InstanceRequest): Enums.AdNetworkName =
    Enums.AdNetworkName.values().firstOrNull { it.name == request.adNetwork.name }
      ?: Enums.AdNetworkName.AD_NETWORK_NAME_UNKNOWN

  private companion object {
    /**
     * The limit is ten seconds for every configuration request.
     */
    const val TIMEOUT_MILLIS = 10_000L
  }
}
