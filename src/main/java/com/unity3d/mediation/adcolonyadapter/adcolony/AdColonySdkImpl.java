/*
 * Starts the AdColony SDK for a single app id per process and records which zones it was started
 * with. Each later request either restarts the SDK with a new zone list or only updates its
 * options. initialize uses the zones from the params, and reinitialize reuses the stored list;
 * both end in initializeSdk. That method rejects an empty app id, rejects a different app id after
 * a successful start, and then restarts or updates. Because isZoneIdInvalid checks the stored
 * list, only zones from the last start can be loaded.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import android.app.Application;
import android.content.Context;

import com.unity3d.mediation.adcolonyadapter.AdColonyProvider;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;

import java.util.Arrays;

/**
 * SDK state is static and shared by every adapter in the process. initializeSdk is synchronized on
 * the class, not the instance.
 */
public class AdColonySdkImpl implements AdColonyFacade {

    /**
     * appId and configuredZoneIds are overwritten after every restart attempt, including failed
     * ones. sdkInitialized mirrors the result of the last start.
     */
    private static String appId = null;
    private static String[] configuredZoneIds = null;
    private static boolean sdkInitialized = false;

    public void initialize(Context context, AdColonyParams params, IMediationInitializationListener listener) {
        // The application context must be an Application, or the cast throws.
        Application application = (Application)context.getApplicationContext();

        initializeSdk(application, params.getZoneIds(), params, listener);
    }

    // Starts the SDK again with the zone ids configured so far.
    public void reinitialize(Context context, AdColonyParams params, IMediationInitializationListener listener) {
        Application application = (Application)context.getApplicationContext();
        // Before any start, the stored list is null, so an empty array is passed;
        // needsReconfiguration then requires a start.
        String[] zoneIds = configuredZoneIds == null ? new String[0] : configuredZoneIds;

        initializeSdk(application, zoneIds, params, listener);
    }

    public final void initializeSdk(Application application, String[] zoneIds, AdColonyParams params, IMediationInitializationListener listener) {
        // The state is static, so every instance takes the class's lock.
        synchronized (AdColonySdkImpl.class) {
            String nextAppId = params.getAppId();

            // getAppId returns "" for a missing id, so a configuration without an appId fails
            // here.
            if (nextAppId == null || nextAppId.isEmpty()) {
                if (listener != null) {
                    listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE, "AdColony's initialization failed. Cannot be configured with an empty appID");
                }

                return;
            }

            // A different app id is rejected only after a successful start. When the last start
            // failed, sdkInitialized is false, so another app id may try again.
            if (sdkInitialized && !nextAppId.equals(appId)) {
                if (listener != null) {
                    listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE, "AdColony's initialization failed. AdColony already configured with another appID");
                }

                return;
            }

            // Example: stored ["z1","z2"] and incoming ["z2","z1"] have equal length and pass
            // containsAll, so there is no restart. Incoming ["z1"] differs in length, so the SDK
            // restarts with only z1, and z2 loads are rejected from then on.
            if (needsReconfiguration(zoneIds)) {
                com.adcolony.sdk.g sdkOptions = AdColonyConfigUtils.buildSdkOptions(params);
                boolean wasStarted = AdColonyConfigUtils.startSdk(application, sdkOptions, params.getAppId(), zoneIds);

                // The listener is optional, but the state below is updated either way.
                if (listener != null) {
                    if (wasStarted) {
                        notifyInitialized(listener);
                    } else {
                        listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE, "AdColony's initialization failed. Passed data invalid");
                    }
                }

                // The stored zones are the ones the SDK was started with.
                appId = params.getAppId();
                configuredZoneIds = zoneIds;
                sdkInitialized = wasStarted;
            } else {
                // When the zones are unchanged, options are still rebuilt from the current params,
                // so consent changes are passed to b.y. Success is then reported without a start
                // result to check.
                com.adcolony.sdk.g sdkOptions = AdColonyConfigUtils.buildSdkOptions(params);

                com.adcolony.sdk.b.y(sdkOptions);
                notifyInitialized(listener);
            }
        }
    }

    /**
     * Adapter info is logged on every successful notification, even when there is no listener to
     * notify.
     */
    public final void notifyInitialized(IMediationInitializationListener listener) {
        if (listener != null) {
            listener.onInitialized();
        }

        MediationAdaptersManager.INSTANCE.logAdapterInfo(AdColonyProvider.Companion.getAdColonyNetwork());
    }

    public boolean isZoneIdInvalid(String zoneId) {
        // Null and empty ids are rejected before configuredZoneIds is read; before any start no zone is
        // configured.
        return zoneId == null || zoneId.isEmpty() || configuredZoneIds == null || !Arrays.asList(configuredZoneIds).contains(zoneId);
    }

    public AdColonyInterstitialController createInterstitialController() {
        // Each call returns a new controller, so each ad keeps its own loaded ad and listeners.
        return new AdColonyInterstitialControllerImpl();
    }

    public AdColonyRewardedController createRewardedController() {
        return new AdColonyRewardedControllerImpl();
    }

    public final boolean needsReconfiguration(String[] zoneIds) {
        // Until a start succeeds, every request needs a start.
        if (sdkInitialized) {
            if (configuredZoneIds == null || zoneIds.length != configuredZoneIds.length) {
                return true;
            } else {
                // Equal length combined with containsAll does not prove the sets are equal. For
                // example, stored ["z1","z2"] and incoming ["z1","z1"] pass, so no restart happens
                // and the stored list stays ["z1","z2"].
                return !Arrays.asList(configuredZoneIds).containsAll(Arrays.asList(zoneIds));
            }
        }

        return true;
    }
}
