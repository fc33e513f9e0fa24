/*
 * Rewarded counterpart of the interstitial ad. load restarts the shared SDK through the adapter's
 * facade and carries on in RewardedInitListener, which loads the zone on this ad's controller.
 * show hands off to that controller. params is an AdColonyFlaggedConfiguration, passed wherever
 * AdColonyParams is expected, and also carries the dialog flags.
 */
package com.unity3d.mediation.adcolonyadapter;

import android.content.Context;

import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyFlaggedConfiguration;
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyRewardedController;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

public class AdColonyRewardedAd implements IMediationRewardedAd {

    final AdColonyRewardedAdapter adapter;
    final Context context;
    final AdColonyFlaggedConfiguration params;
    final AdColonyRewardedController controller;

    public AdColonyRewardedAd(AdColonyRewardedAdapter adapter, Context context, AdColonyFlaggedConfiguration params, AdColonyRewardedController controller) {
        this.adapter = adapter;
        this.context = context;
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void load(IMediationRewardedLoadListener loadListener) {
        // Asynchronous: loadListener hears either of an init failure, a rejected zone id, or the
        // controller's load outcome.
        this.adapter.getSdk().reinitialize(this.context, this.params, new RewardedInitListener(this, loadListener));
    }

    @Override
    public void show(Context context, IMediationRewardedShowListener showListener) {
        // The context argument is ignored; the controller shows its stored ad.
        this.controller.showAd(showListener);
    }

    @Override
    public String getAdSourceInstance() {
        return this.params.getZoneId();
    }
}
