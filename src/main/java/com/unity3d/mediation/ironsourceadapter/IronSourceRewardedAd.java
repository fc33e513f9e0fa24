/*
 * Wraps one ironSource rewarded instance. A load with an activity context either calls the
 * controller directly, when the shared facade is already initialized, or starts initialization
 * with an IronSourceRewardedInitListener that performs the same load once it succeeds. Show and
 * the instance id come from the controller and params fixed at construction.
 */
package com.unity3d.mediation.ironsourceadapter;

import android.app.Activity;
import android.content.Context;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceParams;
import com.unity3d.mediation.ironsourceadapter.ironsource.IronSourceRewardedController;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

/**
 * Rewarded ad for ironSource's SDK.
 */
public class IronSourceRewardedAd implements IMediationRewardedAd {

    /**
     * Held for its facade, which decides whether load can skip initialization.
     */
    public final IronSourceRewardedAdapter adapter;
    public final Context context;
    public final IronSourceRewardedController controller;
    public final String adm;
    public final IronSourceParams params;

    public IronSourceRewardedAd(IronSourceRewardedAdapter adapter,
                         Context context,
                         IronSourceRewardedController controller,
                         String adm,
                         IronSourceParams params) {
        this.adapter = adapter;
        this.context = context;
        this.controller = controller;
        this.adm = adm;
        this.params = params;
    }

    @Override
    public void load(IMediationRewardedLoadListener loadListener) {
        // Checked before anything else because both this cast and the later one in
        // IronSourceRewardedInitListener depend on it; a non-activity context fails the load with
        // ADAPTER_PARAM_FAILURE.
        if (context instanceof Activity) {
            if (adapter.ironSource.isInitialized()) {
                controller.loadAd((Activity) context, loadListener, adm);
            } else {
                // Initialization runs on the application context, while the activity stays in this
                // ad for the load that follows.
                adapter.ironSource
                        .initialize(context.getApplicationContext(), params,
                                new IronSourceRewardedInitListener(this, loadListener));
            }
        } else {
            loadListener.onFailed(AdapterLoadError.ADAPTER_PARAM_FAILURE, "IronSource requires an activity context for its ad load operation");
        }
    }

    @Override
    public void show(Context activityContext, IMediationRewardedShowListener showListener) {
        controller.showAd(showListener);
    }

    @Override
    public String getAdSourceInstance() {
        // Returns the instance id that was also used to create the controller.
        return params.getInstanceId();
    }
}
