/*
 * The entry point that ads and init listeners use to start the SDK, obtain controllers and
 * validate zone ids. In AdColonySdkImpl, initialize starts with the params' own zone list, while
 * reinitialize reuses the zones stored from the last start.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

public interface AdColonyFacade {
    void initialize(Context context, AdColonyParams params, IMediationInitializationListener listener);

    void reinitialize(Context context, AdColonyParams params, IMediationInitializationListener listener);

    AdColonyInterstitialController createInterstitialController();

    AdColonyRewardedController createRewardedController();

    /**
     * True means the zone must not be loaded; in AdColonySdkImpl that covers null, empty, and
     * zones absent from the last start.
     */
    boolean isZoneIdInvalid(String zoneId);
}
