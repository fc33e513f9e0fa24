package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;
import com.vungle.warren.Vungle;
import com.vungle.warren.p;
import com.vungle.warren.s;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the operations associated with loading and showing Vungle rewarded ads.
 */
public class VungleRewardedAd implements VungleRewarded {
    public final String placementId;
    /**
     * Set only when playback starts; every callback checks it for null before forwarding.
     */
    public IMediationRewardedShowListener showListener;

    /**
     * Static and keyed by placement id because the static loadCallback has no instance; only the
     * latest load per placement is tracked.
     */
    public static final ConcurrentHashMap<String, IMediationRewardedLoadListener> loadListeners = new ConcurrentHashMap<>();

    /**
     * Vungle play ad callback to receive events about an ad.
     */
    public final s playAdCallback = new s() {
        @Override
        public void h(String creativeId) {

        }

        // This callback delivers the reward; it is the only callback here that differs from the
        // interstitial version.
        @Override
        public void g(String placementReferenceId) {
            if (showListener != null) {
                showListener.onUserRewarded(new VungleReward());
            }
        }

        @Override
        public void f(String placementReferenceId, boolean completed, boolean clicked) {

        }

        @Override
        public void e(String placementReferenceId) {

        }

        @Override
        public void c(String placementId) {
            if (showListener != null) {
                showListener.onShown();
            }
        }

        @Override
        public void a(String placementId, com.vungle.warren.error.a exception) {
            if (showListener != null) {
                showListener.onFailed(VungleErrors.toShowError(exception), VungleErrors.getErrorMessage(exception));
            }
        }

        @Override
        public void b(String placementId) {
            if (showListener != null) {
                showListener.onImpression();
            }
        }

        @Override
        public void i(String placementReferenceId) {
            if (showListener != null) {
                showListener.onClosed();
            }
        }

        @Override
        public void d(String placementId) {
            if (showListener != null) {
                showListener.onClicked();
            }
        }
    };

    /**
     * Vungle load ad callback to receive events about the loading of an ad.
     */
    public final static p loadCallback = new p() {
        /**
         * Called when the ad has been loaded.
         */
        @Override
        public void b(String placementId) {
            // Removed before notifying, so a repeated success or failure for the same placement is
            // ignored.
            IMediationRewardedLoadListener loadListener = loadListeners.remove(placementId);
            if (loadListener != null) {
                loadListener.onLoaded();
            }
        }

        /**
         * Called when loading the ad failed.
         */
        @Override
        public void a(String placementId, com.vungle.warren.error.a exception) {
            IMediationRewardedLoadListener loadListener = loadListeners.remove(placementId);
            if (loadListener != null) {
                loadListener.onFailed(VungleErrors.toLoadError(exception), VungleErrors.getErrorMessage(exception));
            }
        }
    };


    public VungleRewardedAd(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Shows a reward based ad. If the ad can't be shown, the showListener will be called with a failure.
     *
     * The show listener will notify on the state change life cycle of the ad.
     *
     * @param showListener to notify state change life cycle of the ad
     */
    @Override
    public void showAd(IMediationRewardedShowListener showListener) {
        // With no placement id the sdk is never called and the listener gets AD_NOT_LOADED.
        if (placementId == null || placementId.isEmpty()) {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "Vungle experienced a show error: PlacementId is empty");
            return;
        }

        // A listener is stored only after canPlayAd passes, so a failed show leaves any earlier
        // listener in place.
        if (Vungle.canPlayAd(placementId)) {
            this.showListener = showListener;
            Vungle.playAd(placementId, null, playAdCallback);
        } else {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "Ad can't be played");
        }
    }

    /**
     * Loads a reward based ad. If the ad can't be loaded the load listener will receive a failure call.
     *
     * The load listener will notify when the ad is loaded or failed to load.
     *
     * @param loadListener to notify when the ad is loaded or failed to be loaded
     */
    @Override
    public void loadAd(IMediationRewardedLoadListener loadListener) {
        // An empty placement id fails as a parameter error before any listener is registered.
        if (placementId == null || placementId.isEmpty()) {
            loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Vungle experienced a load error: PlacementId is empty");
            return;
        }

        // Registered before the sdk load so an immediate callback still finds the listener.
        registerLoadListener(loadListener);

        Vungle.loadAd(placementId, loadCallback);
    }

    /**
     * Loads the ad of the AdMarkup(Adm) bid response. If the ad can't be loaded the load
     * listener will receive a failure call.
     *
     * The load listener will notify when the ad is loaded or failed to load.
     *
     * @param loadListener to notify when the ad is loaded or failed to be loaded
     * @param adm          bid response ad markup
     */
    @Override
    public void loadAd(String adm, IMediationRewardedLoadListener loadListener) {
        if (placementId == null || placementId.isEmpty()) {
            loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Vungle experienced a load error: PlacementId is empty");
            return;
        }

        registerLoadListener(loadListener);

        // The markup load passes null for the extra sdk argument, the same as the playAd calls do.
        Vungle.loadAd(placementId, adm, null, loadCallback);
    }

    /**
     * Shows the ad of the AdMarkup(adm) bid response.
     *
     * The show listener will notify on the state change life cycle of the ad.
     *
     * @param showListener to notify state change life cycle of the ad
     * @param adm          bid response to show.
     */
    @Override
    public void showAd(IMediationRewardedShowListener showListener, String adm) {
        if (placementId == null || placementId.isEmpty()) {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "Vungle experienced a show error: PlacementId is empty");
            return;
        }

        // The same markup given to the load must be passed here for the bid ad to be recognized as
        // playable.
        if (Vungle.canPlayAd(placementId, adm)) {
            this.showListener = showListener;
            Vungle.playAd(placementId, adm, null, playAdCallback);
        } else {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "Ad can't be played");
        }
    }


    // A new load for the same placement cancels the pending one.
    public final void registerLoadListener(IMediationRewardedLoadListener loadListener) {
        // A newer load takes over the placement; the replaced listener is failed so it is not left
        // waiting.
        IMediationRewardedLoadListener existingLoadListener = loadListeners.remove(placementId);
        if (existingLoadListener != null) {
            existingLoadListener.onFailed(AdapterLoadError.TOO_MANY_REQUESTS,
                    "Vungle experienced a load error: Load attempt for placementId: " + placementId +
                            " has been cancelled due to new load started for the placementId " + placementId + ".");
        }

        loadListeners.put(placementId, loadListener);
    }
}
