/*
 * Tests SDK initialization against the local stub server. On success it instantiates, initializes
 * the three adapters whose log lines are awaited and posts two initialization events. A blank game
 * id fails before any request is made. An unknown game fails at instantiation but is still
 * tracked, and no adapter is initialized.
 */
package com.unity3d.mediation

import com.unity3d.mediation.instantiationservice.v1.proto.InstantiationRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class UnityMediationTest : CoreTest() {
  private val adaptersInitialized =
    listOf("ADCOLONY adapter initialized.", "IRONSOURCE adapter initialized.", "VUNGLE adapter initialized.")

  @Test
  fun initializeInstantiatesInitializesTheAdaptersAndTracks() {
    initialize()
    // The wait covers both the listener event and all three adapter log lines, so the assertions
    // below see both.
    await { events.list.isNotEmpty() && logs.containsAll(adaptersInitialized) }
    assertEquals(listOf("initialized"), events.list)
    val appConfig = AdServices.ServiceLocator.appConfig()
    assertEquals("core-game", appConfig.gameId)
    assertNotEquals("", appConfig.instantiationId)
    // The advertising id read from the identifier service goes out as the device id.
    val request = InstantiationRequest.parseFrom(posts("/v1/instantiation").single().body)
    assertEquals(AdServices.ServiceLocator.deviceInfo().getDeviceId(), request.deviceId)
    assertNotEquals("", request.deviceId)
    await { posts("/api/v1/initializationevent").size == 2 }
  }

  @Test
  fun aBlankGameIdFails() {
    initialize(" ")
    await { events.list.isNotEmpty() }
    assertEquals(listOf("init failed INVALID_GAME_ID"), events.list)
    // An empty result under the root prefix means no request of any kind reached the server.
    assertTrue(posts("/").isEmpty())
  }

  @Test
  fun aFailedInstantiationFailsAndIsTracked() {
    initialize("unknown-game")
    await { events.list.isNotEmpty() }
    assertTrue(events.list.single().startsWith("init failed"))
    await { posts("/api/v1/initializationevent").size == 2 }
    // No line ending in "adapter initialized." means no adapter was set up after the failed
    // instantiation.
    assertTrue(logs.none { it.endsWith("adapter initialized.") })
  }
}
