/*
 * Routes the ironSource SDK's static demand-only callbacks to one controller per instance id. It
 * keeps two concurrent maps, one for interstitials and one for rewarded ads. initialize sets both
 * format listeners before starting the SDK, so callbacks are heard from the start. The create
 * methods put a fresh controller into the map, and from then on it receives every callback for
 * that id. A callback for an id that has no controller creates one without listeners, so the event
 * is not forwarded and the next create replaces that controller.
 */
package com.unity3d.mediation.ironsourceadapter.ironsource;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandonly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandonly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The facade shared by every ironSource adapter. The SDK takes one listener per ad format, so the
 * holder registers one of each and hands every callback to the controller of its instance id; a
 * new controller for an instance id replaces the earlier one.
 */
public class IronSourceFacadeHolder implements IronSourceFacade {

    /**
     * This single process-wide facade owns the only listeners registered with the SDK.
     */
    public static final IronSourceFacade INSTANCE = new IronSourceFacadeHolder();

    /**
     * The field is volatile, so isInitialized on any thread sees the write made in initialize.
     */
    private volatile boolean initialized = false;
    /**
     * The key is the ironSource instance id. Each id has at most one controller per format.
     */
    private final ConcurrentHashMap<String, IronSourceInterstitialController> interstitials = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, IronSourceRewardedController> rewardeds = new ConcurrentHashMap<>();

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Because the method is synchronized, concurrent calls run one after another.
     */
    @Override
    public synchronized void initialize(Context context, IronSourceParams params, IMediationInitializationListener listener) {
        // getAppKey maps a missing key to an empty string, so both cases fail here before any SDK
        // call and leave initialized false.
        if (TextUtils.isEmpty(params.getAppKey())) {
            listener.onFailed(AdapterInitializationError.ADAPTER_PARAM_FAILURE, "ironSource's initialization failed. The app key is empty");
            return;
        }

        // The listeners are registered before initISDemandOnly, so no load callback can arrive
        // without a listener in place.
        IronSource.setISDemandOnlyInterstitialListener(interstitialListener);
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedListener);
        IronSource.initISDemandOnly(context, params.getAppKey(), IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        // The flag is set as soon as initISDemandOnly returns, and the listener is told on the
        // same thread. No SDK callback is awaited.
        initialized = true;
        listener.onInitialized();
    }

    @Override
    public IronSourceInterstitialController createInterstitialController(String instanceId) {
        IronSourceInterstitialController controller = new IronSourceInterstitialController(instanceId);
        // put replaces any controller already held for the id. The old one stops receiving
        // callbacks, though its holder can still call loadAd or showAd.
        interstitials.put(instanceId, controller);
        return controller;
    }

    @Override
    public IronSourceRewardedController createRewardedController(String instanceId) {
        IronSourceRewardedController controller = new IronSourceRewardedController(instanceId);
        rewardeds.put(instanceId, controller);
        return controller;
    }

    private IronSourceInterstitialController interstitial(String instanceId) {
        // computeIfAbsent gives every callback a controller to call, even for an id nobody
        // created.
        return interstitials.computeIfAbsent(instanceId, IronSourceInterstitialController::new);
    }

    private IronSourceRewardedController rewarded(String instanceId) {
        return rewardeds.computeIfAbsent(instanceId, IronSourceRewardedController::new);
    }

    private final ISDemandOnlyInterstitialListener interstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            interstitial(instanceId).onReady();
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
            // Only the error's message text is passed on. The ironSource error object stops here.
            interstitial(instanceId).onLoadFailed(error.getErrorMessage());
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            interstitial(instanceId).onOpened();
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            interstitial(instanceId).onClosed();
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
            interstitial(instanceId).onShowFailed(error.getErrorMessage());
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            interstitial(instanceId).onClicked();
        }
    };

    private final ISDemandOnlyRewardedVideoListener rewardedListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            rewarded(instanceId).onReady();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
            rewarded(instanceId).onLoadFailed(error.getErrorMessage());
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            rewarded(instanceId).onOpened();
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            // The reward callback exists only for rewarded video, so the interstitial listener has
            // no counterpart.
            rewarded(instanceId).onRewarded();
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            rewarded(instanceId).onClosed();
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
            rewarded(instanceId).onShowFailed(error.getErrorMessage());
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            rewarded(instanceId).onClicked();
        }
    };
}
