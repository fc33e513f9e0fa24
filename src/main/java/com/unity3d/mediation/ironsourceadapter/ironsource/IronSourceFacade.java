package com.unity3d.mediation.ironsourceadapter.ironsource;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

/**
 * Seam over the static ironSource SDK (its demand-only instance API), so adapters can swap the
 * implementation.
 */
public interface IronSourceFacade {
    /**
     * False until an initialize succeeds.
     */
    boolean isInitialized();

    /**
     * Starts the SDK with the params' app key; a missing key fails through the listener.
     */
    void initialize(Context context, IronSourceParams params, IMediationInitializationListener listener);

    /**
     * The returned controller receives this instance id's callbacks until another is created for
     * the same id.
     */
    IronSourceInterstitialController createInterstitialController(String instanceId);

    IronSourceRewardedController createRewardedController(String instanceId);
}
