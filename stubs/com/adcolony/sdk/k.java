// Stand-in for com.adcolony.sdk.k, a loaded AdColony full-screen ad. It expires an hour after it
// loaded and plays once: J reports opened (h), then the reward for a rewarded zone, then closed (d),
// posted to the main looper.
package com.adcolony.sdk;

import android.os.SystemClock;
import android.util.Log;

public class k {
    static final long EXPIRY_MILLIS = 60 * 60 * 1000L;
    private final String zoneId;
    private final l listener;
    private final boolean rewarded;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private boolean played;

    k(String zoneId, l listener, boolean rewarded) {
        this.zoneId = zoneId;
        this.listener = listener;
        this.rewarded = rewarded;
    }

    /** Plays the ad; false when it has expired or already played. */
    public boolean J() {
        if (x()) {
            return false;
        }
        played = true;
        b.post(() -> {
            Log.i("AdColony", "ad shown for zone " + zoneId);
            listener.h(this);
            q rewardListener = b.rewardListener;
            if (rewarded && rewardListener != null) {
                rewardListener.a(new m(1, "reward", true));
            }
            Log.i("AdColony", "ad closed for zone " + zoneId);
            listener.d(this);
        });
        return true;
    }

    /** Whether the ad has expired (or already played). */
    public boolean x() {
        return played || SystemClock.elapsedRealtime() - loadedAt > EXPIRY_MILLIS;
    }
}
