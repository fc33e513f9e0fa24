/*
 * Turns each adapter listener callback into a short string so an adapter test can compare a whole
 * callback sequence with one string. Callbacks that carry an error or token also store their
 * message in a public field. take() idles the Robolectric main looper so callbacks posted there
 * run, then joins the names with commas and clears them. The static config helper builds adapter
 * configurations from alternating keys and values.
 */
package com.unity3d.mediation.adcolonyadapter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records what an adapter tells its listeners, for the adapter tests. */
public class AdapterEvents implements IMediationInitializationListener, IHeaderBiddingTokenFetchListener,
        IMediationInterstitialLoadListener, IMediationInterstitialShowListener,
        IMediationRewardedLoadListener, IMediationRewardedShowListener {
    /**
     * Names in call order; take() is the only reader and clears the list after joining it.
     */
    private final List<String> events = new ArrayList<>();
    /** The message (or token) of the last failure or token. */
    public String message;

    /** The adapter parameters given as key, value, key, value... with no privacy consents. */
    public static MediationAdapterConfiguration config(String... keysAndValues) {
        Map<String, String> parameters = new HashMap<>();
        // Callers pass an even count: for "appId", "a", "zoneId", "z" the loop reads pairs at
        // indexes 0 and 2. An odd count sends the last i + 1 past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // A repeated key keeps its last value.
            parameters.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new MediationAdapterConfiguration(parameters, Collections.emptyMap());
    }

    /** Runs the callbacks the SDKs posted to the main looper, then returns the events so far. */
    public String take() {
        // Idling runs the tasks queued on the main looper so far; callbacks that an SDK posts
        // there appear in the list only after this.
        shadowOf(Looper.getMainLooper()).idle();
        // After onShown, onImpression and onClosed this gives "shown,impression,closed"; with
        // nothing recorded it gives an empty string.
        String taken = String.join(",", events);
        // Each take() reports only what came since the previous one; message is not reset.
        events.clear();
        return taken;
    }

    /**
     * Used by the callbacks that carry text, so message holds the latest failure text or token.
     */
    private void add(String event, String message) {
        events.add(event);
        this.message = message;
    }

    /**
     * Success callbacks append without touching message, so message keeps the last failure text or
     * token.
     */
    @Override public void onInitialized() { events.add("initialized"); }
    /**
     * The three onFailed overloads differ only by error type; the initFailed, loadFailed and
     * showFailed prefixes tell them apart in the list.
     */
    @Override public void onFailed(AdapterInitializationError error, String message) { add("initFailed:" + error, message); }
    @Override public void onHeaderBiddingTokenReceived(String token) { add("token", token); }
    @Override public void onHeaderBiddingTokenFailed(HeaderBiddingTokenError error, String message) { add("tokenFailed:" + error, message); }
    @Override public void onLoaded() { events.add("loaded"); }
    @Override public void onFailed(AdapterLoadError error, String message) { add("loadFailed:" + error, message); }
    @Override public void onShown() { events.add("shown"); }
    @Override public void onImpression() { events.add("impression"); }
    @Override public void onClicked() { events.add("clicked"); }
    @Override public void onClosed() { events.add("closed"); }
    /**
     * Amount and type are concatenated as the adapter gives them, so a float amount of one with an
     * empty type reads "reward:1.0:".
     */
    @Override public void onUserRewarded(IMediationReward reward) { events.add("reward:" + reward.getAmount() + ":" + reward.getType()); }
    @Override public void onFailed(ShowError error, String message) { add("showFailed:" + error, message); }
}
