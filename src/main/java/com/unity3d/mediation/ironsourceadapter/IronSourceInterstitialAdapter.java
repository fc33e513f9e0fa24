/*
 * Builds interstitial ads. Each createAd call reads the ironSource parameters and the "adm" value
 * from the configuration and asks the facade for a controller bound to the instance id. It passes
 * all of it to a new IronSourceInterstitialAd, which keeps a reference back to this adapter for
 * the facade.
 */
package com.unity3d.mediation.ironsourceadapter;

import android.content.Context;

import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceFacade;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceFacadeHolder;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceInterstitialController;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceParams;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;

/**
 * Defines the interstitial functionality of the ironSource mediation adapter.
 */
public class IronSourceInterstitialAdapter implements IMediationInterstitialAdapter {

    public final IronSourceFacade ironSource;

    /**
     * The Constructor
     */
    public IronSourceInterstitialAdapter() {
        // Uses the shared holder instance, so every adapter built this way works with the same
        // facade and sees one initialization state.
        this(IronSourceFacadeHolder.INSTANCE);
    }

    /**
     * Lets a different facade be supplied in place of the shared one.
     */
    public IronSourceInterstitialAdapter(IronSourceFacade ironSource) {
        this.ironSource = ironSource;
    }

    @Override
    public IMediationInterstitialAd createAd(Context context, MediationAdapterConfiguration configuration) {
        IronSourceParams ironSourceParams = IronSourceParams.fromConfiguration(configuration);
        String adm = configuration.getAdapterParameter("adm");

        IronSourceInterstitialController controller = ironSource.createInterstitialController(ironSourceParams.getInstanceId());
        return new IronSourceInterstitialAd(this, context, controller, adm, ironSourceParams);
    }
}
