package com.unity3d.mediation.ad;

import com.unity3d.mediation.errors.LoadError;

/** Told whether an ad unit loaded; the message may be null. */
public interface LoadListener {
    void onLoaded();

    /**
     * The error says why; NO_FILL, for one, comes when no line item filled.
     */
    void onLoadFailed(LoadError error, String message);
}
