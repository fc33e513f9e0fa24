/*
 * Tests DefaultRetryManager against the stub server, which refuses a configuration request for an
 * unknown ad unit, and against local lambdas that fail a set number of times. The first
 * constructor argument is the retry count, so 2 gives three attempts. ON_COMPLETION hands the
 * callback only the final outcome, while PER_ATTEMPT hands it every attempt's outcome.
 * RecordingCallback queues outcomes, and a null from next(300) shows nothing further arrived. The
 * last test measures the gaps between attempts.
 */
package com.unity3d.mediation.retrymanager

import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationRequest
import com.unity3d.mediation.retrymanager.RetryManager.CallbackFiringBehavior.ON_COMPLETION
import com.unity3d.mediation.retrymanager.RetryManager.CallbackFiringBehavior.PER_ATTEMPT
import com.unity3d.mediation.tracking.EventTracker
import com.unity3d.mediation.tracking.ProtobufHttpSender
import com.unity3d.mediation.tracking.RecordingCallback
import com.unity3d.mediation.tracking.mediationServer
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class DefaultRetryManagerTest {
  private val server = mediationServer()

  // A configuration request for an ad unit the server does not know: refused with 404 every time.
  private val refused: (EventTracker.HttpCallback) -> Unit = {
    val request = ConfigurationRequest.newBuilder().setGameId("demo-game").setAdUnitId("missing").build()
    ProtobufHttpSender().sendAsync(request.toByteArray(), server.url("/v1/configuration"), it)
  }

  @After
  fun stop() = server.stop()

  @Test
  fun onCompletionRetriesARefusedPostAndReportsTheFinalFailureOnce() {
    val callback = RecordingCallback()
    DefaultRetryManager(2, 10, false).send(refused, "refused", callback, ON_COMPLETION)

    // With ON_COMPLETION the single report is an IOException, although each attempt got a 404
    // answer, as the PER_ATTEMPT test shows.
    assertTrue(callback.next() is IOException)
    // Two retries plus the first attempt make three requests.
    assertEquals(3, server.received("/v1/configuration").size)
    assertNull(callback.next(300))
  }

  @Test
  fun perAttemptReportsEveryAttempt() {
    val callback = RecordingCallback()
    DefaultRetryManager(2, 10, false).send(refused, "refused", callback, PER_ATTEMPT)

    // PER_ATTEMPT passes each attempt's answer through, so three 404 status codes arrive in turn.
    assertEquals(listOf(404, 404, 404), List(3) { callback.next() })
    assertNull(callback.next(300))
  }

  @Test
  fun onCompletionReportsOnlyTheSuccess() {
    val ok = Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build())
      .protocol(Protocol.HTTP_1_1).code(200).message("OK").build()
    var attempts = 0
    val retryThreads = mutableListOf<Thread>()
    val callback = RecordingCallback()
    // attempts starts at 0: calls one and two fail, and call three answers 200.
    DefaultRetryManager(5, 10, false).send({
      // Records the thread of each call after the first, that is, of the two retries.
      if (attempts > 0) retryThreads.add(Thread.currentThread())
      if (attempts++ < 2) it.onFailure(IOException("attempt $attempts")) else it.onResponse(ok)
    }, "flaky", callback, ON_COMPLETION)

    assertEquals(200, callback.next())
    // Five retries were allowed, but the success on the third call stops any more.
    assertEquals(3, attempts)
    assertNull(callback.next(300))
    // Each retry's scheduler thread ends once its retry has run.
    retryThreads.forEach { it.join(1000) }
    assertTrue(retryThreads.none { it.isAlive })
  }

  @Test
  fun delaysDoubleFromTwoSecondsUpToTheMaximum() {
    val times = mutableListOf<Long>()
    val callback = RecordingCallback()
    // With a 2500 ms cap and two retries, the first delay is the 2000 ms start. The second would
    // double to 4000 but is capped at 2500, so the assertion requires it to be at least 2500 and
    // under 4000.
    DefaultRetryManager(2, 2500, false).send({
      // nanoTime is a monotonic clock, so the measured gaps are not affected by wall-clock
      // changes.
      times.add(System.nanoTime() / 1_000_000)
      it.onFailure(IOException("down"))
    }, "down", callback, ON_COMPLETION)

    // The two waits add up to at least 4.5 s, close to the default five-second poll, so the wait
    // is raised to ten seconds.
    assertTrue(callback.next(10_000) is IOException)
    val delays = times.zipWithNext { a, b -> b - a }
    assertTrue("$delays", delays[0] >= 2000 && delays[1] in 2500 until 4000)
  }
}
