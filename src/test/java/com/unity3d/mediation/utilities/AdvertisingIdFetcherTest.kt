/*
 * Checks that the fetcher reads a UUID-shaped id through the identifier service and gets the same
 * id again, unbinding once per read. It also checks that it yields null, and leaves nothing to
 * unbind, when that service cannot be bound.
 */
package com.unity3d.mediation.utilities

import com.unity3d.mediation.CoreTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AdvertisingIdFetcherTest : CoreTest() {
  private fun fetch() = AdvertisingIdFetcher().apply {
    // initialize runs on a thread of its own, and await holds the test until that thread ends, so
    // advertisingId is read only after initialize has returned.
    val thread = Thread { initialize(app) }.apply { start() }
    await { !thread.isAlive }
  }

  @Test
  fun readsTheIdFromTheIdentifierServiceAndUnbinds() {
    val id = fetch().advertisingId
    assertTrue(id, id.matches(Regex("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}")))
    assertEquals(id, fetch().advertisingId)
    assertEquals(2, shadowOf(app).unboundServiceConnections.size)
  }

  @Test
  fun noIdWhenTheServiceCannotBeBound() {
    shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START")
    assertNull(fetch().advertisingId)
    assertTrue(shadowOf(app).unboundServiceConnections.isEmpty())
  }
}
