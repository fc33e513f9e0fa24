/*
 * Tests that a configuration fetch for an ad unit the stub server does not know throws a
 * LoadErrorException carrying AD_UNIT_NOT_FOUND. It also checks that the service tracks both the
 * request and its failure. The SDK initializer runs first so the service locator can hand out the
 * lifecycle tracker. The tracking base url points at the same local server, so the ad unit events
 * can be read back and parsed.
 */
package com.unity3d.mediation.instantiationservice

import android.app.Activity
import android.app.Application
import com.unity3d.mediation.AdServices
import com.unity3d.mediation.InterstitialAd
import com.unity3d.mediation.LoadErrorException
import com.unity3d.mediation.UnityMediationSDKInitializer
import com.unity3d.mediation.errors.LoadError
import com.unity3d.mediation.tracking.ProtobufHttpSender
import com.unity3d.mediation.tracking.awaitPosts
import com.unity3d.mediation.tracking.mediationServer
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents.AdUnitEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigServiceTest {
  @Test
  fun refusedConfigurationIsALoadErrorAndPostsTheFailedEvent() {
    val server = mediationServer()
    // Set before the SDK initializer runs so tracking posts land on the local server.
    AdServices.trackingBaseUrl = server.url("")
    UnityMediationSDKInitializer().create(RuntimeEnvironment.getApplication())
    val appConfig = AppConfig(server.url("")).apply { gameId = "demo-game" }
    val service = RemoteConfigService(
      server.url("/v1"), ProtobufHttpSender(), appConfig, AdServices.ServiceLocator.lifecycleTracker())
    val ad = InterstitialAd(Robolectric.buildActivity(Activity::class.java).get(), "missing-unit")

    val e = assertThrows(LoadErrorException::class.java) {
      service.fetchConfiguration(ad, "load", ArrayList(), "installation")
    }
    assertEquals(LoadError.AD_UNIT_NOT_FOUND, e.loadError)
    // Waits up to five seconds for two posts under the ad unit event path; their arrival order is
    // not fixed, hence the sort below.
    val events = server.awaitPosts("/api/v1/adunitevent", 2).map { AdUnitEvent.parseFrom(it.body) }
    // The requested event has an empty failure reason, which leaves a trailing space; the failed
    // one carries the thrown exception's message.
    assertEquals(
      listOf("AD_UNIT_ACTION_CONFIGURATION_REQUESTED missing-unit ", "AD_UNIT_ACTION_CONFIGURATION_REQUEST_FAILED missing-unit ${e.message}"),
      events.map { "${it.action} ${it.adUnitId} ${it.failureReason}" }.sorted())
    server.stop()
  }
}
