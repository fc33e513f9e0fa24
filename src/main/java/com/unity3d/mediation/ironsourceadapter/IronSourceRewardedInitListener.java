/*
 * Completes a rewarded load that had to wait for initialization. Success triggers the load on the
 * ad's controller with its activity, this listener and adm. Failure is passed to the load listener
 * as an initialization load error.
 */
package com.unity3d.mediation.ironsourceadapter;

import android.app.Activity;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;

/**
 * Rewarded Initialization listener for Ironsource mediation Adapter
 */
public class IronSourceRewardedInitListener implements IMediationInitializationListener {

    public final IronSourceRewardedAd ad;
    public final IMediationRewardedLoadListener listener;

    public IronSourceRewardedInitListener(IronSourceRewardedAd ad,
                                   IMediationRewardedLoadListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    /**
     * Reports INITIALIZATION_ERROR, with the original error and message appended to the text.
     */
    @Override
    public void onFailed(AdapterInitializationError error, String errorMessage) {
        //initialization failure
        listener.onFailed(AdapterLoadError.INITIALIZATION_ERROR, "ironSource experienced a " +
                "load error: " + error + " : " + errorMessage);
    }

    @Override
    public void onInitialized() {
        // Safe to cast because IronSourceRewardedAd builds this listener only when its context is
        // an Activity.
        ad.controller.loadAd((Activity) ad.context, listener, ad.adm);
    }
}
