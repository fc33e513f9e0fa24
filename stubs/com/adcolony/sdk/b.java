// Stand-in for com.adcolony.sdk.b, the obfuscated static entry point of the AdColony SDK
// (configure, app options, version, bidding token, ad requests, reward listener). Nothing goes to
// a network: the SDK is configured with an app id and zone ids; a request whose zone id is null or
// blank, or made before configuring, fails through l.j, any other zone loads through l.i.
// Callbacks are posted to the main looper.
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class b {
    static volatile q rewardListener;
    private static volatile String appId;
    private static volatile String token;
    private static volatile g appOptions;

    private b() {
    }

    /** Configures the SDK for an app id and its zones; false when one of them is missing. */
    public static boolean o(Application application, g options, String appId, String[] zoneIds) {
        if (application == null || appId == null || appId.trim().isEmpty() || zoneIds == null || zoneIds.length == 0) {
            return false;
        }
        b.appId = appId;
        appOptions = options;
        token = UUID.randomUUID().toString();
        Log.i("AdColony", "configured " + appId + " with zones " + String.join(",", zoneIds));
        return true;
    }

    /** Replaces the app options of a configured SDK. */
    public static void y(g options) {
        appOptions = options;
    }

    /** The SDK version. */
    public static String u() {
        return "4.0.0-stand-in";
    }

    /** Fetches the bidding token: b(token) once configured, a() before. */
    public static void n(o callback) {
        String current = token;
        post(() -> {
            if (current == null) {
                callback.a();
            } else {
                callback.b(current);
            }
        });
    }

    /** Requests a full-screen ad for a zone. */
    public static void x(String zoneId, l listener, c options) {
        String problem = zoneId == null || zoneId.trim().isEmpty() ? "zone id is null or blank"
                : appId == null ? "AdColony is not configured" : null;
        post(() -> {
            if (problem == null) {
                listener.i(new k(zoneId, listener, options.rewarded));
            } else {
                listener.j(new p(zoneId, problem));
            }
        });
    }

    /** Sets the listener told of rewards from rewarded zones. */
    public static void z(q listener) {
        rewardListener = listener;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
