/*
 * Tests the rewarded ad after a fresh SDK initialization before each test: load, show, reward,
 * impression logging and the server-to-server redeem post. Each round clears the recorded listener
 * events, loads, waits for "loaded", shows with optional options, then waits for "closed". The
 * impression check reads the shared log lines. The redeem test sets the s2s service's redeem base
 * url partway through, so only shows after that change can reach the server.
 */
package com.unity3d.mediation

import com.unity3d.mediation.s2s.v1.proto.S2SAction
import com.unity3d.mediation.s2s.v1.proto.S2SEvents.S2SEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class RewardedAdTest : CoreTest() {
  @Before
  fun initializeFirst() = initialize()

  /**
   * Clearing first makes the two waits see only this round's events; without it, a "closed" left
   * from an earlier round would end the second wait at once.
   */
  private fun loadAndShow(ad: RewardedAd, options: RewardedAdShowOptions? = null) {
    events.list.clear()
    ad.load(events)
    await { "loaded" in events.list }
    ad.show(events, options)
    await { "closed" in events.list }
  }

  @Test
  fun showsTheAdWithItsRewardAndImpressionData() {
    val ad = RewardedAd(activity, "Rewarded")
    ad.load(events)
    await { "loaded" in events.list }
    ad.show(events)
    await { "closed" in events.list }
    // The list starts with "initialized" because the initialization run before the test is still
    // recorded and nothing cleared the events here.
    assertEquals(listOf("initialized", "loaded", "shown", "reward 1.0", "closed"), events.list)
    val impression = logs.single { it.startsWith("Impression on ad unit Rewarded: ") }
    for (value in listOf("adNetworkName=VUNGLE", "value=2.5", "countryCode=DE", "adUnitFormat=REWARDED",
        "lineItemName=VUNGLE item", "configurationInstanceId=Rewarded-config")) {
      assertTrue(impression, impression.contains(value))
    }
    // Once closed, the ad reports UNLOADED again, which is why each round in the other tests loads
    // before it shows.
    assertEquals(AdState.UNLOADED, ad.getAdState())
  }

  @Test
  fun impressionsCarryNoDataWhenReportingIsOff() {
    loadAndShow(RewardedAd(activity, "RewardedNoData"))
    assertTrue(logs.contains("Impression on ad unit RewardedNoData: no impression data"))
  }

  @Test
  fun theRedeemIsSentOnlyWithRedeemDataAndARedeemBaseUrl() {
    val ad = RewardedAd(activity, "Rewarded")
    val options = RewardedAdShowOptions().setS2SRedeemData(RewardedAdShowOptions.S2SRedeemData("user-1", "level 3"))
    // This show carries redeem data, but no redeem base url is set yet, so it must post nothing.
    loadAndShow(ad, options)
    // The code sends the redeem to the redeem base url followed by the events path.
    AdServices.ServiceLocator.s2sService().redeemBaseUrl = server.url("")
    // The next two shows have no redeem data, one with no options and one with empty options, and
    // only the last has both data and a url, so exactly one redeem should arrive.
    loadAndShow(ad)
    loadAndShow(ad, RewardedAdShowOptions())
    loadAndShow(ad, options)
    await { posts("/api/v1/events").isNotEmpty() }
    // single() fails if more than one redeem was posted, which is how the test proves the three
    // earlier shows sent nothing.
    val redeem = S2SEvent.parseFrom(posts("/api/v1/events").single().body)
    assertEquals(S2SAction.S2S_ACTION_REDEEM_CALLBACKS, redeem.action)
    assertEquals("user-1", redeem.userId)
    assertEquals("level 3", redeem.customizedData)
    assertEquals("core-game", redeem.appId)
    assertEquals(AdServices.ServiceLocator.appConfig().sessionId, redeem.loggingData.sessionId)
    assertEquals("Rewarded-waterfall", redeem.loggingData.waterfallId)
  }
}
