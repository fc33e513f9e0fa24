/*
 * Drives the Vungle adapters through the mediation adapter manager under Robolectric, records
 * their callbacks in AdapterEvents and checks them as comma-joined strings. Each test starts from
 * an adapter that is registered and initialized with a fixed app id. Ads are then built from
 * key/value configs, loaded and shown. The last test builds the adapters on an SDK that reports
 * itself uninitialized, to see how an initialization failure reaches each caller.
 */
package com.unity3d.mediation.vungleadapter;

import static com.unity3d.mediation.adcolonyadapter.AdapterEvents.config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.adcolonyadapter.AdapterEvents;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.mediationadapter.MediationAdaptersProvider;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VungleAdapterTest {
    private static final String APP = "demo-vungle-app";

    private final Context app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdapterEvents events = new AdapterEvents();
    private MediationAdaptersProvider provider;

    @Before
    public void registerAndInitialize() {
        // The initializer is created before the manager is asked for the Vungle provider.
        // Initialization must report initialized before any test builds an ad.
        new VungleInitializer().create(app);
        provider = MediationAdaptersManager.INSTANCE.getAdaptersProvider(AdNetwork.VUNGLE);
        provider.getInitializationAdapter().initialize(app, events, config("appId", APP));
        assertEquals("initialized", events.take());
    }

    /**
     * Builds an interstitial from alternating keys and values, such as appId, APP, placementId,
     * inter-1.
     */
    private IMediationInterstitialAd interstitial(String... parameters) {
        return provider.getInterstitialAdAdapter().createAd(activity, config(parameters));
    }

    @Test
    public void loadsAndShowsThroughTheManager() {
        IMediationInterstitialAd interstitial = interstitial("appId", APP, "placementId", "inter-1");
        interstitial.load(events);
        assertEquals("loaded", events.take());
        interstitial.show(activity, events);
        // One show is expected to report shown, impression and closed in that order. The rewarded
        // ad below adds its reward event before closed.
        assertEquals("shown,impression,closed", events.take());

        IMediationRewardedAd rewarded = provider.getRewardAdAdapter().createAd(activity, config("appId", APP, "placementId", "rewarded-1"));
        rewarded.load(events);
        assertEquals("loaded", events.take());
        rewarded.show(activity, events);
        assertEquals("shown,impression,reward:1.0:,closed", events.take());
    }

    @Test
    public void anAdWithMarkupLoadsAndShowsThatBid() {
        IMediationRewardedAd bid = provider.getRewardAdAdapter().createAd(activity,
                config("appId", APP, "placementId", "rewarded-2", "adm", "bid-markup"));
        // The adm key carries bid markup, and the ad is expected to load and show just like one
        // without it.
        bid.load(events);
        assertEquals("loaded", events.take());
        bid.show(activity, events);
        assertEquals("shown,impression,reward:1.0:,closed", events.take());
    }

    @Test
    public void anEmptyPlacementFailsAndANewLoadCancelsThePendingOne() {
        IMediationInterstitialAd noPlacement = interstitial("appId", APP);
        noPlacement.load(events);
        // With no placementId the load fails as a parameter error. Showing then fails as not
        // loaded, and the ad source instance is the empty string.
        assertEquals("loadFailed:ADAPTER_PARAM_FAILURE", events.take());
        noPlacement.show(activity, events);
        assertEquals("showFailed:AD_NOT_LOADED", events.take());
        assertEquals("", noPlacement.getAdSourceInstance());

        AdapterEvents first = new AdapterEvents();
        interstitial("appId", APP, "placementId", "inter-2").load(first);
        // Two ads share one placement, so the second load cancels the first. The first listener
        // gets TOO_MANY_REQUESTS with a message that mentions cancelled, while the second ad
        // loads.
        interstitial("appId", APP, "placementId", "inter-2").load(events);
        assertEquals("loadFailed:TOO_MANY_REQUESTS", first.take());
        assertTrue(first.message, first.message.contains("cancelled"));
        assertEquals("loaded", events.take());
    }

    @Test
    public void anInitializationFailureReachesEveryWaitingCaller() {
        // An SDK not yet initialized, given no app id: both loads wait on the one initialization.
        VungleSdkImpl sdk = new VungleSdkImpl() {
            @Override
            public boolean isInitialized() {
                return false;
            }
        };
        // Both adapters share this one SDK. Each load's listener is expected to fail once, in load
        // order, with the blank app id named in the message.
        new VungleInterstitialAdapter(sdk).createAd(activity, config("placementId", "inter-3")).load(events);
        new VungleRewardedAdapter(sdk).createAd(activity, config("placementId", "rewarded-3")).load(events);
        assertEquals("loadFailed:INITIALIZATION_ERROR,loadFailed:INITIALIZATION_ERROR", events.take());
        assertTrue(events.message, events.message.contains("app id is null or blank"));
    }
}
