/*
 * Creates rewarded ads. It parses the ironSource parameters and the "adm" string from each
 * configuration, obtains a rewarded controller for the instance id from the facade, and packages
 * them into an IronSourceRewardedAd that reaches back to this adapter for the facade.
 */
package com.unity3d.mediation.ironsourceadapter;

import android.content.Context;

import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceFacade;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceFacadeHolder;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceParams;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceRewardedController;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;

public class IronSourceRewardedAdapter implements IMediationRewardedAdapter {

    public final IronSourceFacade ironSource;

    /**
     * The constructor
     */
    public IronSourceRewardedAdapter() {
        // Defaults to the shared holder instance, so adapters built this way share one facade and
        // its initialization state.
        this(IronSourceFacadeHolder.INSTANCE);
    }

    /**
     * Allows a facade other than the shared one to be passed in.
     */
    public IronSourceRewardedAdapter(IronSourceFacade ironSource) {
        this.ironSource = ironSource;
    }

    @Override
    public IMediationRewardedAd createAd(Context context,
                                         MediationAdapterConfiguration configuration) {
        IronSourceParams ironSourceParams = IronSourceParams.fromConfiguration(configuration);
        String adm = configuration.getAdapterParameter("adm");

        IronSourceRewardedController controller = ironSource.createRewardedController(ironSourceParams.getInstanceId());
        return new IronSourceRewardedAd(this, context, controller, adm, ironSourceParams);
    }
}
