/*
 * loadAd stores the load listener, clears the loaded flag and asks the SDK for an ad. The facade's
 * onReady later sets the flag and tells that listener. showAd consumes the flag, so each ready
 * callback allows one show. Callbacks that arrive before any listener is set are dropped by the
 * null checks.
 */
package com.unity3d.mediation.ironsourceadapter.ironsource;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

/**
 * One ironSource demand-only interstitial instance. Keeps the latest load and show listeners;
 * IronSourceFacadeHolder hands it the SDK's callbacks for its instance id.
 */
public class IronSourceInterstitialController {
    private final String instanceId;
    /**
     * The field is volatile, so a flag written by a callback on one thread is seen by showAd on
     * another.
     */
    private volatile boolean loaded = false;
    private IMediationInterstitialLoadListener loadListener;
    private IMediationInterstitialShowListener showListener;

    public IronSourceInterstitialController(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Loads the bid given as adm when there is one, otherwise the instance itself.
     */
    public void loadAd(Activity activity, IMediationInterstitialLoadListener loadListener, String adm) {
        this.loadListener = loadListener;
        // Clearing the flag means a show between this load and its ready callback fails with
        // AD_NOT_LOADED instead of showing the earlier ad.
        loaded = false;
        if (TextUtils.isEmpty(adm)) {
            IronSource.loadISDemandOnlyInterstitial(activity, instanceId);
        } else {
            IronSource.loadISDemandOnlyInterstitialWithAdm(activity, instanceId, adm);
        }
    }

    public void showAd(IMediationInterstitialShowListener showListener) {
        this.showListener = showListener;
        // A loaded ad shows once; a show before a load, or a second show, fails here.
        if (!loaded) {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "ironSource interstitial for instance " + instanceId + " is not loaded");
            return;
        }
        // The flag is cleared before the SDK call, so a second showAd fails even if the SDK never
        // calls back.
        loaded = false;
        IronSource.showISDemandOnlyInterstitial(instanceId);
    }

    void onReady() {
        loaded = true;
        if (loadListener != null) {
            loadListener.onLoaded();
        }
    }

    /**
     * The flag stays false after a failed load, since loadAd cleared it, so a following show fails
     * with AD_NOT_LOADED.
     */
    void onLoadFailed(String message) {
        if (loadListener != null) {
            loadListener.onFailed(AdapterLoadError.ADAPTER_AD_NETWORK_ERROR, "ironSource experienced a load error: " + message);
        }
    }

    void onOpened() {
        if (showListener != null) {
            // An open counts as both the show and the impression, reported in that order.
            showListener.onShown();
            showListener.onImpression();
        }
    }

    void onClicked() {
        if (showListener != null) {
            showListener.onClicked();
        }
    }

    void onClosed() {
        if (showListener != null) {
            showListener.onClosed();
        }
    }

    void onShowFailed(String message) {
        if (showListener != null) {
            showListener.onFailed(ShowError.AD_NETWORK_ERROR, "ironSource experienced a show error: " + message);
        }
    }
}
