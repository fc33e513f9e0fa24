/*
 * Builds each rewarded ad from the mediation configuration. It reads the Vungle config and the
 * placementId and adm adapter parameters, asks the shared VungleSdk for the placement's handler,
 * and passes all of it to a VungleRewardedAd, which reaches the SDK through this adapter at load
 * time.
 */
package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.vungleadapter.vungle.VungleConfig;
import com.unity3d.mediation.vungleadapter.vungle.VungleSdk;
import com.unity3d.mediation.vungleadapter.vungle.VungleSdkImpl;
import com.unity3d.mediation.vungleadapter.vungle.VungleRewarded;

/**
 * Creates rewarded ads that share one VungleSdk, by default VungleSdkImpl.INSTANCE,
 * so every ad sees the same initialization state.
 */
public class VungleRewardedAdapter implements IMediationRewardedAdapter {

    public final VungleSdk vungleSdk;

    public VungleRewardedAdapter() {
        this(VungleSdkImpl.INSTANCE);
    }

    /**
     * Accepts any VungleSdk in place of the shared default.
     */
    public VungleRewardedAdapter(VungleSdk vungleSdk) {
        this.vungleSdk = vungleSdk;
    }

    @Override
    public IMediationRewardedAd createAd(Context context, MediationAdapterConfiguration configuration) {
        VungleConfig vungleConfig = VungleConfig.fromConfiguration(configuration);
        String placementId = configuration.getAdapterParameter("placementId");
        // The ad treats a null adm as no markup, and reports a null placementId as an empty source
        // instance.
        String adMarkup = configuration.getAdapterParameter("adm");
        // The handler is fetched here, possibly before the SDK is initialized; initialization is
        // left to the ad's load.
        VungleRewarded handler = vungleSdk.getRewardedAd(placementId);
        return new VungleRewardedAd(this, adMarkup, context, vungleConfig, handler, placementId);
    }
}
