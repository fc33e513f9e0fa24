package com.unity3d.mediation.utilities;

import android.content.Context;

/** Reads the advertising id in the background and keeps it. */
public interface AdEventLogger {
    /** Blocks; must not run on the main thread. */
    void initialize(Context context);

    /** Null until initialize has read an id. */
    String getAdvertisingId();
}
