/*
 * Tests that S2SService posts a redeem event, built here, to the events path under the AppConfig
 * base url, and that the body the server receives parses back to an equal event; a retry manager
 * with zero retries keeps it to one attempt.
 */
package com.unity3d.mediation.s2s

import com.unity3d.mediation.instantiationservice.AppConfig
import com.unity3d.mediation.retrymanager.DefaultRetryManager
import com.unity3d.mediation.s2s.v1.proto.S2SAction
import com.unity3d.mediation.s2s.v1.proto.S2SEvents.S2SEvent
import com.unity3d.mediation.tracking.ProtobufHttpSender
import com.unity3d.mediation.tracking.awaitPosts
import com.unity3d.mediation.tracking.mediationServer
import org.junit.Assert.assertEquals
import org.junit.Test

class S2SServiceTest {
  @Test
  fun postsTheEventToTheEventsPath() {
    val server = mediationServer()
    val service = S2SService(AppConfig(server.url("")), ProtobufHttpSender(), DefaultRetryManager(0, 10, false))
    val event = S2SEvent.newBuilder().setAction(S2SAction.S2S_ACTION_REDEEM_CALLBACKS)
      .setUserId("user").setAppId("demo-game").build()
    service.on(event)

    val posts = server.awaitPosts("/api/v1/events", 1)
    assertEquals(event, S2SEvent.parseFrom(posts[0].body))
    server.stop()
  }
}
