/*
 * Sends the device's description for a game and blocks until the backend replies. A successful
 * reply writes its instantiation id and the game id into the shared AppConfig, where
 * RemoteConfigService reads them. An unsuccessful reply is reported to the error reporter and then
 * thrown as an IOException, and AppConfig keeps its earlier values. The attempt tracker counts
 * each call per URL and is reset only after a reply has been parsed.
 */
package com.unity3d.mediation.instantiationservice

import com.unity3d.mediation.AttemptTracker
import com.unity3d.mediation.deviceinfo.DeviceInfo
import com.unity3d.mediation.instantiationservice.v1.proto.InstantiationRequest
import com.unity3d.mediation.instantiationservice.v1.proto.InstantiationResponse
import com.unity3d.mediation.logger.Logger
import com.unity3d.mediation.tracking.ErrorReporter
import com.unity3d.mediation.tracking.EventTracker
import com.unity3d.mediation.tracking.ProtobufHttpSender
import com.unity3d.mediation.utilities.AdEventLogger
import java.io.IOException

/**
 * Instantiates through the backend: posts an InstantiationRequest, with the SDK version and the
 * device's description, to baseUrl + "/instantiation" and stores the answer's instantiation id in
 * the app config.
 */
public class RemoteInstantiationService(
  private val baseUrl: String,
  private val httpClient: EventTracker,
  private val appConfig: AppConfig,
  private val errorReporter: ErrorReporter,
  private val adEventLogger: AdEventLogger,
  private val deviceInfo: DeviceInfo,
  private val attemptTracker: AttemptTracker
) : InstantiationService {

  override fun instantiate(gameId: String): InstantiationResponse {
    val url = "$baseUrl/instantiation"
    val device = deviceInfo.extendedDeviceInfo
    val request = InstantiationRequest.newBuilder()
      .setGameId(gameId)
      .setSessionId(appConfig.sessionId)
      .setSdkVersion(deviceInfo.sdkVersion)
      .setDeviceId(deviceInfo.getDeviceId())
      .setMake(device.make)
      .setModel(device.model)
      .setOsLevel(device.operatingSystem)
      .setOsVersion(device.osVersion)
      .setConnectivityType(device.connectivityType.name)
      .setScreenHeight(device.height)
      .setScreenWidth(device.width)
      .setUserAgent(device.userAgent)
      .setLanguage(device.language)
      .setDeviceType(device.deviceType.name)
      .setAppVersion(deviceInfo.appVersion)
      .build()
    // The attempt is counted before sending, so a call that fails or throws stays counted.
    attemptTracker.increment(url)
    // httpClient must be a ProtobufHttpSender, as for the S2S requests.
    val response = (httpClient as ProtobufHttpSender).sendSync(request.toByteArray(), url, 0, TIMEOUT_MILLIS)
      ?: throw IOException("Instantiation url is missing.")
    // use closes the response on both the success path and the failure path.
    response.use {
      if (!it.isSuccessful) {
        // The error reporter gets the URL and the status before the throw, so the failure is
        // recorded apart from whatever the caller does with the exception.
        errorReporter.reportError(gameId, "", appConfig.sessionId, url, it.message, it.code)
        throw IOException("Instantiation failed: ${it.code} ${it.message}")
      }
      val answer = InstantiationResponse.parseFrom(it.body!!.bytes())
      // These steps run only after parseFrom succeeds, so a reply that cannot be parsed leaves the
      // attempt count and AppConfig untouched.
      attemptTracker.reset(url)
      appConfig.instantiationId = answer.instantiationId
      // gameId is stored only here, so configuration requests carry the game id only after a
      // successful instantiation.
      appConfig.gameId = gameId
      Logger.fine("Instantiated game $gameId: ${answer.instantiationId}")
      return answer
    }
  }

  private companion object {
    /**
     * The limit is ten seconds for the instantiation request.
     */
    const val TIMEOUT_MILLIS = 10_000L
  }
}
