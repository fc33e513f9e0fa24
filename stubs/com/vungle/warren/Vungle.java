// Stand-in for com.vungle.warren.Vungle, the Vungle SDK's static entry point. Nothing goes to a
// network: init with an app id succeeds (a null or blank app id fails through n.a); after it, a
// load whose placement id is null or blank fails through p.a with a message saying so, any other
// placement loads, with or without a bid's ad markup; a loaded ad plays once, reporting started,
// viewed (the impression), the reward, then ended and closed. Callbacks are posted to the main
// looper.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Vungle {
    private static final int ERROR_CANNOT_PLAY = 10;
    private static final int ERROR_NOT_INITIALIZED = 9;
    private static final int ERROR_INVALID_ARGUMENT = 36;
    /** Loaded ads, as placement id, or placement id and markup. */
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();
    private static volatile boolean initialized;
    private static volatile Consent gdprConsent;
    private static volatile String gdprConsentVersion;
    private static volatile Consent ccpaConsent;

    private Vungle() {
    }

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(String appId, Context context, n callback) {
        boolean valid = appId != null && !appId.trim().isEmpty() && context != null;
        post(() -> {
            if (valid) {
                initialized = true;
                callback.onSuccess();
            } else {
                callback.a(new com.vungle.warren.error.a(ERROR_INVALID_ARGUMENT, "app id is null or blank"));
            }
        });
    }

    /**
     * Consent is only stored in this stub, while the real SDK applies it to the data it collects.
     */
    public static void updateConsentStatus(Consent consent, String consentMessageVersion) {
        gdprConsent = consent;
        gdprConsentVersion = consentMessageVersion;
    }

    public static void updateCCPAStatus(Consent consent) {
        ccpaConsent = consent;
    }

    public static void loadAd(String placementId, p callback) {
        loadAd(placementId, null, null, callback);
    }

    /** Loads the placement, or the bid given as its ad markup; settings may be null. */
    public static void loadAd(String placementId, String adMarkup, Object settings, p callback) {
        com.vungle.warren.error.a error = placementId == null || placementId.trim().isEmpty()
                ? new com.vungle.warren.error.a(ERROR_INVALID_ARGUMENT, "placement id is null or blank")
                : !initialized ? new com.vungle.warren.error.a(ERROR_NOT_INITIALIZED, "Vungle is not initialized") : null;
        if (error == null) {
            loaded.add(key(placementId, adMarkup));
        }
        post(() -> {
            if (error == null) {
                callback.b(placementId);
            } else {
                callback.a(placementId, error);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return canPlayAd(placementId, null);
    }

    public static boolean canPlayAd(String placementId, String adMarkup) {
        return loaded.contains(key(placementId, adMarkup));
    }

    /** Plays a loaded ad; config may be null. */
    public static void playAd(String placementId, Object config, s callback) {
        playAd(placementId, null, config, callback);
    }

    public static void playAd(String placementId, String adMarkup, Object config, s callback) {
        boolean playable = loaded.remove(key(placementId, adMarkup));
        post(() -> {
            if (!playable) {
                callback.a(placementId, new com.vungle.warren.error.a(ERROR_CANNOT_PLAY, "no ad loaded for placement " + placementId));
                return;
            }
            Log.i("Vungle", "ad shown " + placementId);
            callback.c(placementId);
            callback.b(placementId);
            callback.g(placementId);
            callback.f(placementId, true, false);
            Log.i("Vungle", "ad closed " + placementId);
            callback.i(placementId);
        });
    }

    private static String key(String placementId, String adMarkup) {
        return adMarkup == null ? placementId : placementId + "\n" + adMarkup;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
