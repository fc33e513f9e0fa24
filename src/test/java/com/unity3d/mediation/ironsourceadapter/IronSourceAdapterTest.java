/*
 * Tests the ironSource adapter through the adapters manager. Before each test only the initializer
 * is run and the IRONSOURCE provider looked up. The first test goes through initialization, token
 * fetch, an interstitial load and two shows, then a rewarded load and show. The second test covers
 * a missing app key and ads created with the application context instead of an activity. Results
 * come from AdapterEvents, whose take() runs main-looper callbacks and returns them comma-joined.
 */
package com.unity3d.mediation.ironsourceadapter;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdapterTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdapterEvents events = new AdapterEvents();
    private MediationAdaptersProvider provider;

    @Before
    public void register() {
        // Initialization is left to each test, so the failure test runs against a provider this
        // class has not initialized.
        new IronSourceInitializer().create(app);
        provider = MediationAdaptersManager.INSTANCE.getAdaptersProvider(AdNetwork.IRONSOURCE);
    }

    @Test
    public void initializesFetchesTokenLoadsAndShowsThroughTheManager() {
        provider.getInitializationAdapter().initialize(app, events, config("appKey", "demo-ironsource-app-key"));
        assertEquals("initialized", events.take());
        provider.getInitializationAdapter().getHeaderBiddingToken(app, events);
        assertEquals("token", events.take());

        IMediationInterstitialAd interstitial = provider.getInterstitialAdAdapter().createAd(activity,
                config("appKey", "demo-ironsource-app-key", "instanceId", "inter-1"));
        interstitial.load(events);
        assertEquals("loaded", events.take());
        interstitial.show(activity, events);
        assertEquals("shown,impression,closed", events.take());
        // A second show of the same interstitial fails with AD_NOT_LOADED, so a shown ad needs a
        // new load before it can show again.
        interstitial.show(activity, events);
        assertEquals("showFailed:AD_NOT_LOADED", events.take());

        IMediationRewardedAd rewarded = provider.getRewardAdAdapter().createAd(activity,
                config("appKey", "demo-ironsource-app-key", "instanceId", "rewarded-1", "adm", "bid"));
        rewarded.load(events);
        assertEquals("loaded", events.take());
        rewarded.show(activity, events);
        // The reward prints as amount 1.0 with an empty type; the ad source instance is the
        // instance id from the config.
        assertEquals("shown,impression,reward:1.0:,closed", events.take());
        assertEquals("rewarded-1", rewarded.getAdSourceInstance());
    }

    @Test
    public void rejectsAMissingAppKeyAndAContextThatIsNotAnActivity() {
        // The config has an instance id but no appKey, and the failure message names
        // applicationKey.
        provider.getInitializationAdapter().initialize(app, events, config("instanceId", "inter-1"));
        assertEquals("initFailed:ADAPTER_PARAM_FAILURE", events.take());
        assertTrue(events.message, events.message.contains("applicationKey"));

        // Both ad types are created with the application context. Each load fails as a parameter
        // error, and message holds the second load's text, which names the activity context
        // requirement.
        provider.getInterstitialAdAdapter().createAd(app, config("appKey", "demo-ironsource-app-key", "instanceId", "inter-1")).load(events);
        provider.getRewardAdAdapter().createAd(app, config("appKey", "demo-ironsource-app-key", "instanceId", "rewarded-1")).load(events);
        assertEquals("loadFailed:ADAPTER_PARAM_FAILURE,loadFailed:ADAPTER_PARAM_FAILURE", events.take());
        assertTrue(events.message, events.message.contains("activity context"));
    }
}
