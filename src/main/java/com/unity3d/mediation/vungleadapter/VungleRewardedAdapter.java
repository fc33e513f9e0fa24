package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAd;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedAdapter;
import com.unity3d.mediation.vungleadapter.vungle.VungleAdSettings;
import com.unity3d.mediation.vungleadapter.vungle.VungleAdapterDefaults;
import com.unity3d.mediation.vungleadapter.vungle.VungleManager;
import com.unity3d.mediation.vungleadapter.vungle.VungleRewardedHandler;

/**
 * Creates rewarded ads that share one VungleManager, by default the one in VungleAdapterDefaults,
 * so every ad sees the same initialization state.
 */
public class VungleRewardedAdapter implements IMediationRewardedAdapter {

    public final VungleManager vungleManager;

    public VungleRewardedAdapter() {
        this(VungleAdapterDefaults.vungleManager);
    }

    /**
     * Accepts any manager in place of the shared default.
     */
    public VungleRewardedAdapter(VungleManager vungleManager) {
        this.vungleManager = vungleManager;
    }

    @Override
    public IMediationRewardedAd createAd(Context context, MediationAdapterConfiguration configuration) {
        VungleAdSettings adSettings = VungleAdSettings.fromConfiguration(configuration);
        String placementId = configuration.getAdapterParameter("placementId");
        // Without "adm", the ad loads and shows by placement. With it, the ad loads and shows by
        // that markup.
        String adMarkup = configuration.getAdapterParameter("adm");
        VungleRewardedHandler handler = vungleManager.getRewardedHandler(placementId);
        VungleRewardedAd ad = new VungleRewardedAd(this, adMarkup, context, adSettings, handler, placementId);
        return ad;
    }
}
