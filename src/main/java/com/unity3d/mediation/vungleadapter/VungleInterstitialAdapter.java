/*
 * Builds each interstitial ad from the mediation configuration. It reads the Vungle config and the
 * placementId and adm adapter parameters, asks the shared VungleSdk for the placement's handler,
 * and passes all of it to a VungleInterstitialAd, which reaches the SDK through this adapter at
 * load time.
 */
package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.vungleadapter.vungle.VungleConfig;
import com.unity3d.mediation.vungleadapter.vungle.VungleInterstitial;
import com.unity3d.mediation.vungleadapter.vungle.VungleSdk;
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkImpl;

/**
 * Creates interstitial ads that share one VungleSdk, by default
 * VungleSdkImpl.INSTANCE, so every ad sees the same initialization state.
 */
public class VungleInterstitialAdapter implements IMediationInterstitialAdapter {

    public final VungleSdk vungleSdk;

    public VungleInterstitialAdapter() {
        this(VungleSdkImpl.INSTANCE);
    }

    /**
     * Accepts any VungleSdk in place of the shared default.
     */
    public VungleInterstitialAdapter(VungleSdk vungleSdk) {
        this.vungleSdk = vungleSdk;
    }

    @Override
    public IMediationInterstitialAd createAd(Context context, MediationAdapterConfiguration configuration) {
        VungleConfig vungleConfig = VungleConfig.fromConfiguration(configuration);
        String placementId = configuration.getAdapterParameter("placementId");
        // The ad treats a null adm as no markup, and reports a null placementId as an empty source
        // instance.
        String adMarkup = configuration.getAdapterParameter("adm");
        // The handler is fetched here, possibly before the SDK is initialized; initialization is
        // left to the ad's load.
        VungleInterstitial handler = vungleSdk.getInterstitialAd(placementId);
        return new VungleInterstitialAd(this, adMarkup, context, vungleConfig, handler, placementId);
    }
}
