/*
 * Tests ProtobufHttpSender against the local stub server: synchronous and asynchronous posts, an
 * empty url and a malformed url. Synchronous results are read directly, and asynchronous ones
 * arrive through RecordingCallback's queue. The body bytes the server received are compared with
 * those sent.
 */
package com.unity3d.mediation.tracking

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ProtobufHttpSenderTest {
  private val server = mediationServer()
  private val sender = ProtobufHttpSender()

  @After
  fun stop() = server.stop()

  @Test
  fun postsSynchronouslyAndAsynchronously() {
    // The returned response is closed by use once its status has been checked.
    sender.sendSync(byteArrayOf(1, 2), server.url("/api/v1/sync"), 0, 5000)!!.use { assertEquals(200, it.code) }
    val callback = RecordingCallback()
    sender.sendAsync(byteArrayOf(3), server.url("/api/v1/async"), callback)

    assertEquals(200, callback.next())
    assertArrayEquals(byteArrayOf(1, 2), server.received("/api/v1/sync")[0].body)
    assertArrayEquals(byteArrayOf(3), server.received("/api/v1/async")[0].body)
  }

  @Test
  fun emptyUrlSendsNothing() {
    val callback = RecordingCallback()
    // For an empty url, sendSync returns null and sendAsync reports IllegalArgumentException to
    // the callback; nothing reaches the server.
    assertNull(sender.sendSync(byteArrayOf(1), "", 0, 5000))
    sender.sendAsync(byteArrayOf(1), "", callback)

    assertTrue(callback.next() is IllegalArgumentException)
    assertTrue(server.received("/").isEmpty())
  }

  @Test
  fun malformedUrlFailsTheCallback() {
    val callback = RecordingCallback()
    // A url with spaces fails the callback with IllegalArgumentException rather than throwing to
    // the caller.
    sender.sendAsync(byteArrayOf(1), "not a url", callback)

    assertTrue(callback.next() is IllegalArgumentException)
  }
}
