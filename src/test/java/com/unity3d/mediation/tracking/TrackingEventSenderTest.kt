/*
 * Tests that TrackingEventSender posts initialization, ad unit, line item and waterfall events to
 * their own paths under the base url. It also tests that failed posts go to the ErrorReporter. The
 * reporter delegates to LoggingErrorReporter but overrides reportError to queue "code endpoint". A
 * test can then wait for one report, or show with a short poll returning null that none came. A
 * 503 answer is reported with its status. A post that finds nothing listening is reported with
 * code 0.
 */
package com.unity3d.mediation.tracking

import android.app.Application
import com.sun.net.httpserver.HttpServer
import com.unity3d.mediation.deviceinfo.DeviceInfoCollector
import com.unity3d.mediation.instantiationservice.AppConfig
import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationResponse
import com.unity3d.mediation.instantiationservice.v1.proto.Enums
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.retrymanager.DefaultRetryManager
import com.unity3d.mediation.tracking.v2.proto.AdUnitAction
import com.unity3d.mediation.tracking.v2.proto.InitializationAction
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents
import com.unity3d.mediation.tracking.v2.proto.TrackingUsageType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackingEventSenderTest {
  private val server = mediationServer()
  private val reported = LinkedBlockingQueue<String>()
  /**
   * Kotlin class delegation: every ErrorReporter member other than reportError goes to the
   * LoggingErrorReporter instance.
   */
  private val reporter = object : ErrorReporter by LoggingErrorReporter() {
    override fun reportError(
      gameId: String?, adUnitId: String?, traceToken: String?, endpoint: String?, message: String?, code: Int
    ) {
      reported.add("$code $endpoint")
    }
  }

  @After
  fun stop() = server.stop()

  // No retries, so each event is posted once.
  private fun tracker(baseUrl: String) = TrackingEventSender(
    baseUrl, AppConfig(baseUrl), ProtobufHttpSender(), reporter,
    DeviceInfoCollector(RuntimeEnvironment.getApplication()), DefaultRetryManager(0, 10, false)
  )

  @Test
  fun postsEachKindOfEvent() {
    val tracker = tracker(server.url(""))
    // The configuration response's tracking id, "tracking", is what the line item event carries.
    val info = ConfigTracker(ConfigurationResponse.newBuilder().setTrackingId("tracking").build())
    tracker.initializeCalled("demo-game", "session")
    tracker.adUnitLoadCalled("demo-game", "unit", "session", null)
    tracker.lineItemAdShown("line", AdNetwork.VUNGLE, info, "demo-game", "unit", "session",
      Enums.UsageType.USAGE_TYPE_HEADER_BIDDING, null)
    tracker.waterfallAdRequestFailed(info, "demo-game", "unit", "session", "no fill")
    // The posts are sent asynchronously, so this waits for four of them anywhere under /api/v1/
    // before reading each path.
    server.awaitPosts("/api/v1/", 4)

    val init = TrackingEvents.InitializationEvent.parseFrom(server.received("/api/v1/initializationevent")[0].body)
    assertEquals(InitializationAction.INITIALIZATION_ACTION_INITIALIZE_CALLED, init.action)
    assertEquals("demo-game", init.gameId)
    val adUnit = TrackingEvents.AdUnitEvent.parseFrom(server.received("/api/v1/adunitevent")[0].body)
    assertEquals(AdUnitAction.AD_UNIT_ACTION_LOAD_CALLED, adUnit.action)
    val lineItem = TrackingEvents.LineItemEvent.parseFrom(server.received("/api/v1/lineitemevent")[0].body)
    assertEquals("VUNGLE", lineItem.adNetworkId)
    // The configuration's USAGE_TYPE_HEADER_BIDDING becomes the tracking proto's
    // USAGE_TYPE_HEADER_BIDDER.
    assertEquals(TrackingUsageType.USAGE_TYPE_HEADER_BIDDER, lineItem.usageType)
    assertEquals("tracking", lineItem.trackingId)
    val waterfall = TrackingEvents.WaterfallEvent.parseFrom(server.received("/api/v1/waterfallevent")[0].body)
    assertEquals("no fill", waterfall.failureReason)
    // A 200 ms poll returning null shows that no post led to an error report.
    assertNull(reported.poll(200, TimeUnit.MILLISECONDS))
  }

  @Test
  fun nonSuccessAnswerIsReported() {
    // Port 0 lets the system pick a free loopback port; every request gets 503 with no body, which
    // is what -1 means to sendResponseHeaders.
    val refusing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    refusing.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
    refusing.start()
    val baseUrl = "http://127.0.0.1:${refusing.address.port}"
    tracker(baseUrl).initializeCalled("demo-game", null)

    // The reported endpoint is the full url: the base url followed by the initialization event
    // path.
    assertEquals("503 $baseUrl/api/v1/initializationevent", reported.poll(5, TimeUnit.SECONDS))
    refusing.stop(0)
  }

  @Test
  fun failedPostIsReportedWithCodeZero() {
    // Binds a free port and closes it at once, so the post below finds nothing listening; use
    // hands back the port number.
    val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    // configurationRequested goes out as an ad unit event, as the reported endpoint shows.
    tracker("http://127.0.0.1:$port").configurationRequested("demo-game", "unit", "session", null)

    assertEquals("0 http://127.0.0.1:$port/api/v1/adunitevent", reported.poll(5, TimeUnit.SECONDS))
  }
}
