package com.unity3d.mediation;

import com.unity3d.mediation.errors.SdkInitializationError;

/** Told on the main thread whether UnityMediation.initialize succeeded. */
public interface IInitializationListener {
    void onInitializationComplete();

    /**
     * The error and message give the reason for the failure.
     */
    void onInitializationFailed(SdkInitializationError error, String message);
}
