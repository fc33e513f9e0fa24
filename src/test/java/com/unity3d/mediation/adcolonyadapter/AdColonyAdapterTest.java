/*
 * Tests the AdColony adapter through the adapters manager under Robolectric. Before each test, the
 * initializer is run, the ADCOLONY provider is looked up, and it is initialized with one app id
 * and a comma-separated zone list. Each step calls an adapter method and then
 * AdapterEvents.take(), which runs main-looper callbacks and returns the events joined by commas.
 * The expected strings therefore also fix the order of callbacks. Since the app id is fixed for
 * the process, a test can give a second app id and check that it is rejected at initialization and
 * at load.
 */
package com.unity3d.mediation.adcolonyadapter;

import static com.unity3d.mediation.adcolonyadapter.AdapterEvents.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.adcolony.sdk.m;
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyRewardedControllerImpl;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdColonyAdapterTest {
    // The AdColony SDK takes one app id per process, so every test uses the same one.
    private static final String APP = "demo-adcolony-app";
    /**
     * Zones go in as one comma-separated string; a load for a zone outside this list fails with
     * ADAPTER_PARAM_FAILURE, as the load test shows.
     */
    private static final String ZONES = "zone-inter,zone-rewarded";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * setup() takes the activity through create, start and resume, so load and show get a resumed
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdapterEvents events = new AdapterEvents();
    /**
     * Set in registerAndInitialize from the manager, after the initializer has run, and used by
     * every test.
     */
    private MediationAdaptersProvider provider;

    @Before
    public void registerAndInitialize() {
        // The initializer runs before the lookup on the next line so that the manager has an
        // ADCOLONY provider to return.
        new AdColonyInitializer().create(app);
        provider = MediationAdaptersManager.INSTANCE.getAdaptersProvider(AdNetwork.ADCOLONY);
        provider.getInitializationAdapter().initialize(app, events, config("appId", APP, "configuredZoneIds", ZONES));
        // Each test starts after this successful initialization; take() also empties the recorded
        // events, so later checks see only their own calls.
        assertEquals("initialized", events.take());
    }

    /**
     * Builds an interstitial for the given app id and zone with the same configured zone list, so
     * a test can vary the app id or the zone alone.
     */
    private IMediationInterstitialAd interstitial(String appId, String zoneId) {
        return provider.getInterstitialAdAdapter().createAd(activity, config("appId", appId, "zoneId", zoneId, "configuredZoneIds", ZONES));
    }

    @Test
    public void initializesFetchesTokenLoadsAndShowsThroughTheManager() {
        provider.getInitializationAdapter().getHeaderBiddingToken(app, events);
        assertEquals("token", events.take());
        // onHeaderBiddingTokenReceived stores the token in message; the test checks only that one
        // arrived.
        assertNotNull(events.message);

        IMediationInterstitialAd interstitial = interstitial(APP, "zone-inter");
        interstitial.load(events);
        assertEquals("loaded", events.take());
        interstitial.show(activity, events);
        assertEquals("shown,impression,closed", events.take());

        IMediationRewardedAd rewarded = provider.getRewardAdAdapter().createAd(activity,
                config("appId", APP, "zoneId", "zone-rewarded", "configuredZoneIds", ZONES));
        rewarded.load(events);
        assertEquals("loaded", events.take());
        rewarded.show(activity, events);
        // A reward that did not succeed reaches no listener; the one the ad gives does.
        ((AdColonyRewardedControllerImpl) ((AdColonyRewardedAd) rewarded).controller).handleReward(new m(5, "gold", false));
        assertEquals("shown,impression,reward:1:reward,closed", events.take());
        // The ad source instance is the zone id the ad was created with.
        assertEquals("zone-rewarded", rewarded.getAdSourceInstance());
    }

    @Test
    public void initializationRejectsAnEmptyAppIdOrZoneList() {
        IMediationInitializationAdapter initialization = provider.getInitializationAdapter();
        // This config leaves out appId, and the failure message names applicationId.
        initialization.initialize(app, events, config("configuredZoneIds", ZONES));
        assertEquals("initFailed:ADAPTER_PARAM_FAILURE", events.take());
        assertTrue(events.message, events.message.contains("applicationId"));

        // An empty configuredZoneIds string counts as an empty zone list and fails the same way,
        // with its own message.
        initialization.initialize(app, events, config("appId", APP, "configuredZoneIds", ""));
        assertEquals("initFailed:ADAPTER_PARAM_FAILURE", events.take());
        assertTrue(events.message, events.message.contains("zoneID list is empty"));
    }

    @Test
    public void loadRejectsASecondAppIdAndAZoneNotConfigured() {
        // APP was already initialized in registerAndInitialize, so a different app id fails here
        // as an ad network error.
        provider.getInitializationAdapter().initialize(app, events, config("appId", "another-app", "configuredZoneIds", ZONES));
        assertEquals("initFailed:ADAPTER_AD_NETWORK_ERROR", events.take());

        // A load with the other app id fails as an initialization error, not a parameter error,
        // and the message names the app id conflict.
        interstitial("another-app", "zone-inter").load(events);
        assertEquals("loadFailed:INITIALIZATION_ERROR", events.take());
        assertTrue(events.message, events.message.contains("already configured with another appID"));

        // APP with a zone missing from ZONES passes the app id check and fails on the zone
        // instead.
        interstitial(APP, "zone-elsewhere").load(events);
        assertEquals("loadFailed:ADAPTER_PARAM_FAILURE", events.take());
    }

    @Test
    public void anExpiredAdDoesNotShow() {
        IMediationInterstitialAd interstitial = interstitial(APP, "zone-inter");
        interstitial.load(events);
        assertEquals("loaded", events.take());

        // Moves the main looper's clock two hours forward and runs whatever falls due, so the ad
        // loaded above counts as expired when shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        interstitial.show(activity, events);
        assertEquals("showFailed:AD_NOT_LOADED", events.take());
        assertTrue(events.message, events.message.contains("expired"));
    }
}
