/*
 * Exercises InterstitialAd through CoreTest's wiring, with initialize run before each test. Each
 * test loads an ad unit by id. It then checks the order of the Events callbacks, the ad's network
 * and final AdState, the SDK's log lines, and the protobuf bodies posted for instantiation,
 * configuration and tracking. The ad unit ids "Interstitial", "FallThrough" and "NoFill" lead to,
 * in turn, a fill by AdColony, a fill by AdColony after Vungle fails, and no fill at all.
 */
package com.unity3d.mediation

import android.os.Build
import com.unity3d.mediation.instantiationservice.v1.proto.ConfigurationRequest
import com.unity3d.mediation.instantiationservice.v1.proto.InstantiationRequest
import com.unity3d.mediation.mediationadapter.AdNetwork
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents.AdUnitEvent
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents.LineItemEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class InterstitialAdTest : CoreTest() {
  @Before
  fun initializeFirst() = initialize()

  /**
   * The wait ends on any callback that starts with "load", so both "loaded" and "load failed …"
   * end it and the caller checks which one arrived.
   */
  private fun load(adUnitId: String) = InterstitialAd(activity, adUnitId).apply {
    load(events)
    await { events.list.any { it.startsWith("load") } }
  }

  @Test
  fun loadsTheFirstLineItemThatFillsAndShowsIt() {
    val ad = load("Interstitial")
    ad.show(events)
    await { "closed" in events.list }
    assertEquals(listOf("initialized", "loaded", "shown", "closed"), events.list)
    assertEquals(AdNetwork.ADCOLONY, ad.adNetwork.get())
    // After the ad closes, the state returns to UNLOADED, so the same ad would need another load
    // before it could show again.
    assertEquals(AdState.UNLOADED, ad.getAdState())
    // single fails unless exactly one impression line was logged for this ad unit.
    val impression = logs.single { it.startsWith("Impression on ad unit Interstitial: ") }
    assertTrue(impression, impression.contains("adNetworkName=ADCOLONY") && impression.contains("adUnitFormat=INTERSTITIAL"))
  }

  @Test
  fun theRequestsCarryTheDeviceDescriptionAndTheAdaptersTokens() {
    load("Interstitial")
    val device = InstantiationRequest.parseFrom(posts("/v1/instantiation").single().body)
    // The fields are compared as one list, so a mismatch shows every field side by side.
    assertEquals(
      listOf("0.4.0", Build.MANUFACTURER, Build.MODEL, "${Build.VERSION.SDK_INT}", Build.VERSION.RELEASE, "PHONE", "1.0"),
      listOf(device.sdkVersion, device.make, device.model, "${device.osLevel}", device.osVersion, device.deviceType, device.appVersion))
    assertTrue(device.userAgent.isNotEmpty() && device.language.isNotEmpty() && device.screenWidth > 0)
    // AdColony and ironSource give a token once initialized; Vungle gives none and is asked without one.
    val networks = ConfigurationRequest.parseFrom(posts("/v1/configuration").single().body).adNetworksList
    assertEquals(
      listOf("ADCOLONY true", "IRONSOURCE true", "VUNGLE false"),
      networks.map { "${it.adNetwork} ${it.headerBiddingToken.isNotEmpty()}" })
    // The load was called right after initialize, yet its events carry the game id.
    await { posts("/api/v1/adunitevent").size == 3 }
    // toSet collapses the three events to their distinct game ids, so this passes only if every
    // event carries "core-game".
    assertEquals(setOf("core-game"), posts("/api/v1/adunitevent").map { AdUnitEvent.parseFrom(it.body).gameId }.toSet())
  }

  @Test
  fun loadWhileLoadingOrLoadedOrShowingAndShowBeforeLoadOnlyWarn() {
    val ad = InterstitialAd(activity, "Interstitial")
    // Each call made out of order below must log a warning and produce no callback. The five
    // warnings are expected in call order: show before load, a second load, load when loaded, a
    // second show, and load while showing.
    ad.show(events)
    ad.load(events)
    ad.load(events)
    await { "loaded" in events.list }
    ad.load(events)
    ad.show(events)
    ad.show(events)
    ad.load(events)
    await { "closed" in events.list }
    assertEquals(listOf("initialized", "loaded", "shown", "closed"), events.list)
    val unit = "with adUnitId: Interstitial"
    assertEquals(
      listOf(
        "Must load AdUnit before showing. Ad $unit is currently not loaded.",
        "You cannot call load on a currently loading ad. AdUnit $unit is currently being loaded.",
        "AdUnit $unit has already loaded.",
        "Ad $unit is already showing. You cannot call show on it again.",
        "You cannot call load on a currently showing ad. AdUnit $unit is currently showing."),
      logs.filter { it.contains(unit) })
  }

  @Test
  fun theWaterfallFallsThroughToTheNextLineItemAndEndsInNoFill() {
    assertEquals(AdNetwork.ADCOLONY, load("FallThrough").adNetwork.get())
    // Vungle, first by priority, was asked and failed before AdColony filled.
    await { posts("/api/v1/lineitemevent").size == 4 }
    // The events are sorted so that the check does not depend on the order in which the four posts
    // arrived.
    assertEquals(
      listOf("AD_RECEIVED ADCOLONY", "AD_REQUESTED ADCOLONY", "AD_REQUESTED VUNGLE", "AD_REQUEST_FAILED VUNGLE"),
      posts("/api/v1/lineitemevent").map { LineItemEvent.parseFrom(it.body) }
        .map { "${it.action.name.removePrefix("LINE_ITEM_ACTION_")} ${it.adNetworkId}" }.sorted())
    // The list is cleared so that the NoFill assertion sees only the callbacks of that load.
    events.list.clear()
    val noFill = load("NoFill")
    assertEquals(listOf("load failed NO_FILL"), events.list)
    assertEquals(AdState.UNLOADED, noFill.getAdState())
  }

  @Test
  fun aLoadedStateWithoutAnAdFailsWithAdNotLoaded() {
    val ad = load("NoFill")
    // Forces LOADED with no ad behind it, so show must find the ad missing and fail with
    // AD_NOT_LOADED instead of relying on the state.
    ad.adState.updateState(AdState.LOADED)
    ad.show(events)
    assertEquals("show failed AD_NOT_LOADED", events.list.last())
    // The failed show also resets the state to UNLOADED.
    assertEquals(AdState.UNLOADED, ad.getAdState())
  }
}
