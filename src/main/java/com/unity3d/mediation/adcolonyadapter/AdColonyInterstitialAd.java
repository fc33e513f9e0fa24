/*
 * Interstitial ad created by AdColonyInterstitialAdapter. load restarts the shared AdColony SDK
 * through the adapter's facade, and InterstitialInitListener asks the controller to load the zone
 * only once that start reports success. show hands off to the same controller, so it can only show
 * what that controller received during load. The fields are package-visible because the init
 * listener reads the params, the adapter and the controller.
 */
package com.unity3d.mediation.adcolonyadapter;

import android.content.Context;

import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyInterstitialController;
import com.unity3d.mediation.adcolonyadapter.adcolony.AdColonyParams;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

public class AdColonyInterstitialAd implements IMediationInterstitialAd {

    final AdColonyInterstitialAdapter adapter;
    final Context context;
    final AdColonyParams params;
    final AdColonyInterstitialController controller;

    public AdColonyInterstitialAd(AdColonyInterstitialAdapter adapter, Context context, AdColonyParams params, AdColonyInterstitialController controller) {
        this.adapter = adapter;
        this.context = context;
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void load(IMediationInterstitialLoadListener loadListener) {
        // The result arrives asynchronously through loadListener: an init failure, a rejected zone
        // id, or whatever the controller reports.
        this.adapter.getSdk().reinitialize(this.context, this.params, new InterstitialInitListener(this, loadListener));
    }

    @Override
    public void show(Context context, IMediationInterstitialShowListener showListener)
    {
        // The context passed in is not used; the controller shows the ad it stored during load.
        this.controller.showAd(showListener);
    }

    @Override
    public String getAdSourceInstance() {
        // Empty string when no zone id was configured.
        return this.params.getZoneId();
    }
}
