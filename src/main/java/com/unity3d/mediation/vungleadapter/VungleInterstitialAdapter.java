package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAdapter;
import com.unity3d.mediation.vungleadapter.vungle.VungleAdSettings;
import com.unity3d.mediation.vungleadapter.vungle.VungleAdapterDefaults;
import com.unity3d.mediation.vungleadapter.vungle.VungleInterstitialHandler;
import com.unity3d.mediation.vungleadapter.vungle.VungleManager;

/**
 * Creates interstitial ads that share one VungleManager, by default the one in
 * VungleAdapterDefaults, so every ad sees the same initialization state.
 */
public class VungleInterstitialAdapter implements IMediationInterstitialAdapter {

    public final VungleManager vungleManager;

    public VungleInterstitialAdapter() {
        this(VungleAdapterDefaults.vungleManager);
    }

    /**
     * Accepts any manager in place of the shared default.
     */
    public VungleInterstitialAdapter(VungleManager vungleManager) {
        this.vungleManager = vungleManager;
    }

    @Override
    public IMediationInterstitialAd createAd(Context context, MediationAdapterConfiguration configuration) {
        VungleAdSettings adSettings = VungleAdSettings.fromConfiguration(configuration);
        String placementId = configuration.getAdapterParameter("placementId");
        // Without "adm", the ad loads and shows by placement. With it, the ad loads and shows by
        // that markup.
        String adMarkup = configuration.getAdapterParameter("adm");
        VungleInterstitialHandler handler = vungleManager.getInterstitialHandler(placementId);
        VungleInterstitialAd ad = new VungleInterstitialAd(this, adMarkup, context, adSettings, handler, placementId);
        return ad;
    }
}
