package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;
import com.vungle.warren.Vungle;
import com.vungle.warren.p;
import com.vungle.warren.s;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements the operations associated with loading and showing Vungle interstitial ads.
 */
public class VungleInterstitialAd implements VungleInterstitial {
    public final String placementId;
    /**
     * Set only when a play actually starts, so callbacks are ignored until a show has begun.
     */
    public IMediationInterstitialShowListener showListener;

    /**
     * Static and keyed by placement id, so the shared static loadCallback can find the listener
     * for any instance; each placement holds at most one pending load.
     */
    public static final ConcurrentHashMap<String, IMediationInterstitialLoadListener> loadListeners = new ConcurrentHashMap<>();

    /**
     * Vungle play ad callback to receive events about an ad.
     */
    public final s playAdCallback = new s() {
        @Override
        public void h(String creativeId) {

        }

        @Override
        public void g(String placementReferenceId) {

        }

        @Override
        public void f(String placementReferenceId, boolean completed, boolean clicked) {

        }

        @Override
        public void e(String placementReferenceId) {

        }

        // Forwards the sdk play callbacks to the current show listener; callbacks with no listener
        // attached are dropped.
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
            // The listener is removed before it is called, so a duplicate sdk callback for the
            // same placement does nothing.
            IMediationInterstitialLoadListener loadListener = loadListeners.remove(placementId);
            if (loadListener != null) {
                loadListener.onLoaded();
            }
        }

        /**
         * Called when loading the ad failed.
         */
        @Override
        public void a(String placementId, com.vungle.warren.error.a exception) {
            // Removing the entry also frees the placement for the next load.
            IMediationInterstitialLoadListener loadListener = loadListeners.remove(placementId);
            if (loadListener != null) {
                loadListener.onFailed(VungleErrors.toLoadError(exception), VungleErrors.getErrorMessage(exception));
            }
        }
    };

    public VungleInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Shows an interstitial ad.
     *
     * The show listener will notify on the state change life cycle of the ad.
     *
     * @param showListener to notify state change life cycle of the ad
     */

    @Override
    public void showAd(IMediationInterstitialShowListener showListener) {
        // Without a placement id nothing can be played, so failure is reported at once and the sdk
        // is never called.
        if (placementId == null || placementId.isEmpty()) {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "Vungle experienced a show error: PlacementId is empty");
            return;
        }
        // The listener is kept only when playback really starts, so a rejected show never receives
        // later callbacks.
        if (Vungle.canPlayAd(placementId)) {
            this.showListener = showListener;
            Vungle.playAd(placementId, null, playAdCallback);
        } else {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "Ad can't be played");
        }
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
    public void showAd(IMediationInterstitialShowListener showListener, String adm) {
        if (placementId == null || placementId.isEmpty()) {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "Vungle experienced a show error: PlacementId is empty");
            return;
        }
        // The ad markup has to go to both the check and the play call so the bid response is the
        // one shown.
        if (Vungle.canPlayAd(placementId, adm)) {
            this.showListener = showListener;
            Vungle.playAd(placementId, adm, null, playAdCallback);
        } else {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "Ad can't be played");
        }
    }

    /**
     * Loads an interstitial ad.
     *
     * The load listener will notify when the ad is loaded or failed to be loaded.
     *
     * @param loadListener to notify when the ad is loaded or failed to be loaded
     */
    @Override
    public void loadAd(IMediationInterstitialLoadListener loadListener) {
        // An empty placement id is a configuration problem, so it is reported as a parameter
        // failure and not a network error.
        if (placementId == null || placementId.isEmpty()) {
            loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Vungle experienced a load error: PlacementId is empty");
            return;
        }

        // Registered before the sdk call so a callback that arrives at once still finds its
        // listener.
        registerLoadListener(loadListener);

        Vungle.loadAd(placementId, loadCallback);
    }

    /**
     * Loads the ad of the AdMarkup(Adm) bid response.
     *
     * The load listener will notify when the ad is loaded or failed to be loaded.
     *
     * @param loadListener to notify when the ad is loaded or failed to be loaded
     * @param adm          bid response ad markup
     */
    @Override
    public void loadAd(String adm, IMediationInterstitialLoadListener loadListener) {
        if (placementId == null || placementId.isEmpty()) {
            loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "Vungle experienced a load error: PlacementId is empty");
            return;
        }

        registerLoadListener(loadListener);

        Vungle.loadAd(placementId, adm, null, loadCallback);
    }

    // A new load for the same placement cancels the pending one.
    public final void registerLoadListener(IMediationInterstitialLoadListener loadListener) {
        // An earlier pending listener is failed with TOO_MANY_REQUESTS so it still gets an answer
        // before it is replaced.
        IMediationInterstitialLoadListener existingLoadListener = loadListeners.remove(placementId);
        if (existingLoadListener != null) {
            existingLoadListener.onFailed(AdapterLoadError.TOO_MANY_REQUESTS,
                    "Vungle experienced a load error: Load attempt for placementId: " + placementId +
                            " has been cancelled due to new load started for the placementId " + placementId + ".");
        }

        loadListeners.put(placementId, loadListener);
    }
}
