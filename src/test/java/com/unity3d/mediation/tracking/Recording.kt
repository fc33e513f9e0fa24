package com.unity3d.mediation.tracking

import okhttp3.Response
import replacement.ReplacementServer
import java.nio.file.Paths
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The replacement server on the stub data, started. */
fun mediationServer(): ReplacementServer = ReplacementServer(Paths.get("stubs/data")).apply { start() }

/** The posts under pathPrefix, once count of them have arrived (or after 5 s). */
fun ReplacementServer.awaitPosts(pathPrefix: String, count: Int): List<ReplacementServer.Received> {
  // The wait is capped at 5 s. When time runs out, it returns whatever has arrived, which can be
  // fewer than count.
  val end = System.currentTimeMillis() + 5000
  while (received(pathPrefix).size < count && System.currentTimeMillis() < end) Thread.sleep(10)
  return received(pathPrefix)
}

/** Queues each outcome: the exception, or the response's status code. */
class RecordingCallback : EventTracker.HttpCallback {
  /**
   * A thread-safe queue, because HTTP callbacks arrive on other threads than the test's.
   */
  private val outcomes = LinkedBlockingQueue<Any>()

  override fun onFailure(e: Exception) {
    outcomes.add(e)
  }

  override fun onResponse(response: Response) {
    outcomes.add(response.code)
    // Only the code is kept, so the response is closed here to release its connection.
    response.close()
  }

  /**
   * Returns null when nothing arrives within millis. Tests use short waits to show no further
   * outcome came.
   */
  fun next(millis: Long = 5000): Any? = outcomes.poll(millis, TimeUnit.MILLISECONDS)
}
