/*
 * Wraps one ironSource interstitial instance for the mediation layer. Loading goes straight to the
 * controller when the shared ironSource facade is already initialized; otherwise it starts
 * initialization first, and IronSourceInterstitialInitListener finishes the load with the same
 * activity, listener and adm. Showing is handed to the controller that the adapter created for
 * this instance id.
 */
package com.unity3d.mediation.ironsourceadapter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceInterstitialController;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceParams;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

/**
 * Interstitial ad for ironSource's SDK.
 */
public class IronSourceInterstitialAd implements IMediationInterstitialAd {

    /**
     * Kept so load can reach the adapter's facade to check and start initialization.
     */
    public final IronSourceInterstitialAdapter adapter;
    public final Context context;
    public final IronSourceInterstitialController controller;
    public final String adm;
    public final IronSourceParams params;

    public IronSourceInterstitialAd(IronSourceInterstitialAdapter adapter,
                             Context context,
                             IronSourceInterstitialController controller,
                             String adm,
                             IronSourceParams params) {
        this.adapter = adapter;
        this.context = context;
        this.controller = controller;
        this.adm = adm;
        this.params = params;
    }

    @Override
    public void load(IMediationInterstitialLoadListener loadListener) {
        // The activity check comes first so that this cast, and the one in the init listener that
        // reuses this context, cannot fail. Any other context ends the load at once with
        // ADAPTER_PARAM_FAILURE.
        if (context instanceof Activity) {
            if (adapter.ironSource.isInitialized()) {
                controller.loadAd((Activity) context, loadListener, adm);
            } else {
                // Initialization gets the application context, while the later load in the init
                // listener still uses the activity held in this ad.
                adapter.ironSource.initialize(context.getApplicationContext(),
                        params,
                        new IronSourceInterstitialInitListener(this, loadListener));
            }
        } else {
            loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE,
                    "IronSource requires an activity context for its ad load operation");
        }
    }

    @Override
    public void show(Context activityContext, IMediationInterstitialShowListener showListener) {
        controller.showAd(showListener);
    }

    @Override
    public String getAdSourceInstance() {
        // Reports the instance id from the params, the same id the controller was created for.
        return params.getInstanceId();
    }
}
