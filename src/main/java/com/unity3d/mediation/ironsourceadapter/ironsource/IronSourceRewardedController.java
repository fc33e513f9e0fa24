package com.unity3d.mediation.ironsourceadapter.ironsource;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationReward;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

/**
 * One ironSource demand-only rewarded instance. Keeps the latest load and show listeners;
 * IronSourceFacadeHolder hands it the SDK's callbacks for its instance id.
 */
public class IronSourceRewardedController {
    private final String instanceId;
    private volatile boolean loaded = false;
    private IMediationRewardedLoadListener loadListener;
    private IMediationRewardedShowListener showListener;

    public IronSourceRewardedController(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Loads the bid given as adm when there is one, otherwise the instance itself.
     */
    public void loadAd(Activity activity, IMediationRewardedLoadListener loadListener, String adm) {
        this.loadListener = loadListener;
        // Cleared first, so a show during this load fails until onReady.
        loaded = false;
        // Null and "" both load the plain instance; only a non-empty adm loads a bid.
        if (TextUtils.isEmpty(adm)) {
            IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId);
        } else {
            IronSource.loadISDemandOnlyRewardedVideoWithAdm(activity, instanceId, adm);
        }
    }

    public void showAd(IMediationRewardedShowListener showListener) {
        // Kept even when the show fails below, so later SDK show callbacks reach this listener.
        this.showListener = showListener;
        // A loaded ad shows once; a show before a load, or a second show, fails here.
        if (!loaded) {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "ironSource rewarded ad for instance " + instanceId + " is not loaded");
            return;
        }
        // Cleared before the SDK call, so a second show fails however late the SDK calls back.
        loaded = false;
        IronSource.showISDemandOnlyRewardedVideo(instanceId);
    }

    void onReady() {
        // Set before notifying, so a showAd called from onLoaded passes the check.
        loaded = true;
        if (loadListener != null) {
            loadListener.onLoaded();
        }
    }

    /**
     * loaded stays false after a failure, since loadAd already cleared it.
     */
    void onLoadFailed(String message) {
        if (loadListener != null) {
            loadListener.onFailed(AdapterLoadError.ADAPTER_AD_NETWORK_ERROR, "ironSource experienced a load error: " + message);
        }
    }

    void onOpened() {
        if (showListener != null) {
            // One open callback yields both onShown and onImpression, in that order.
            showListener.onShown();
            showListener.onImpression();
        }
    }

    void onClicked() {
        if (showListener != null) {
            showListener.onClicked();
        }
    }

    /**
     * The demand-only callback names no amount or type, so the reward is one unit of no type,
     * as the Vungle adapter reports it.
     */
    void onRewarded() {
        if (showListener != null) {
            // A new reward is made for each callback; its type is empty rather than null, and its
            // amount is a decimal string.
            showListener.onUserRewarded(new IMediationReward() {
                @Override
                public String getAmount() {
                    return "1.0";
                }

                @Override
                public String getType() {
                    return "";
                }
            });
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
