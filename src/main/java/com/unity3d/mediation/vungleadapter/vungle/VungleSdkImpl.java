/*
 * Initializes the Vungle SDK once for any number of callers and creates per-placement ad wrappers.
 * init first pushes consent to Vungle. If Vungle is already initialized, it reports success at
 * once; otherwise it queues the listener. The first queued caller starts Vungle.init, and that
 * call's callback drains the queue with success or failure and then clears the in-progress flag.
 * INSTANCE holds the flag and the queue, so every caller that goes through it shares one
 * initialization.
 */
package com.unity3d.mediation.vungleadapter.vungle;

import android.content.Context;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.vungle.warren.Vungle;
import com.vungle.warren.n;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Component to handle initialization of the Vungle Sdk, loading and showing for all ad formats.
 */
public class VungleSdkImpl implements VungleSdk {

    public static final VungleSdkImpl INSTANCE = new VungleSdkImpl();

    /**
     * This is null until the first init call, true while Vungle.init is pending, and false after
     * its callback. A false value lets the next init call start Vungle.init again, for example
     * after a failure.
     */
    public final AtomicReference<Boolean> initInProgress = new AtomicReference<>();
    /**
     * Listeners waiting on the pending Vungle.init. The callback removes each one as it notifies
     * it, so each listener is called once.
     */
    public final ConcurrentLinkedQueue<IMediationInitializationListener> initListeners = new ConcurrentLinkedQueue<>();

    @Override
    public boolean isInitialized() {
        return Vungle.isInitialized();
    }

    @Override
    public VungleRewarded getRewardedAd(String placementId) {
        return new VungleRewardedAd(placementId);
    }

    @Override
    public VungleInterstitial getInterstitialAd(String placementId) {
        return new VungleInterstitialAd(placementId);
    }

    @Override
    public void init(Context context, VungleConfig vungleConfig, IMediationInitializationListener initListener) {
        // Consent is pushed on every init call, before the initialized check, so a later call
        // carrying new consent still reaches Vungle after initialization.
        updateConsents(vungleConfig);

        if (isInitialized()) {
            initListener.onInitialized();
        } else {
            initListeners.add(initListener);

            // Only the first caller starts Vungle.init; later ones just wait in the queue for the
            // same result. The flag is read and set in one step, so two callers cannot both start.
            if (!Boolean.TRUE.equals(initInProgress.getAndSet(true))) {
                Vungle.init(vungleConfig.getAppId(), context.getApplicationContext(), new n() {
                    /**
                     * Initialization has succeeded.
                     */
                    @Override
                    public void onSuccess() {
                        VungleSdkImpl.this.notifyInitSuccess();
                    }

                    /**
                     *
                     * @param throwable {@link com.vungle.warren.error.a} which represents
                     *                  the exception that happened during initialization
                     */
                    @Override
                    public void a(com.vungle.warren.error.a throwable) {
                        VungleSdkImpl.this.notifyInitFailure(throwable);
                    }

                    /**
                     * Not used by the adapter.
                     * @param placement the placement reported by the sdk
                     */
                    @Override
                    public void b(String placement) {

                    }
                });
            }
        }
    }

    public final boolean isInitializing() {
        Boolean initializing = initInProgress.get();
        // Unboxing null would throw, so the state where no init was ever started counts as not
        // initializing.
        return initializing != null && initializing;
    }

    public final void notifyInitFailure(com.vungle.warren.error.a throwable) {
        while (!initListeners.isEmpty()) {
            // The null check matters because poll returns null if another thread empties the queue
            // between isEmpty and poll.
            IMediationInitializationListener initListener = initListeners.poll();
            if (initListener != null) {
                initListener.onFailed(AdapterInitializationError.ADAPTER_AD_NETWORK_ERROR, throwable.getLocalizedMessage());
            }
        }

        initInProgress.set(false);
    }

    public final void notifyInitSuccess() {
        while (!initListeners.isEmpty()) {
            IMediationInitializationListener initListener = initListeners.poll();
            if (initListener != null) {
                initListener.onInitialized();
            }
        }

        initInProgress.set(false);
    }


    public final void updateConsents(VungleConfig vungleConfig) {
        // Each consent is sent only when it was mapped. A null value means the privacy law had no
        // GIVEN or DENIED status, and then no update call is made.
        if (vungleConfig.getGdprConsent() != null) {
            Vungle.updateConsentStatus(vungleConfig.getGdprConsent(), vungleConfig.getVersion());
        }

        if (vungleConfig.getCcpaConsent() != null) {
            Vungle.updateCCPAStatus(vungleConfig.getCcpaConsent());
        }
    }
}
