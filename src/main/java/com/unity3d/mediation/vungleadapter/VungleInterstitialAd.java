/*
 * Holds one interstitial placement and routes its loading and showing through a VungleInterstitial
 * handler. load loads at once when the adapter's shared VungleSdk is already initialized;
 * otherwise it starts init and lets InterstitialInitializationListener resume the load after
 * success. When adm is set, load and show both use the handler's markup variants, and when it is
 * null they use the plain variants.
 */
package com.unity3d.mediation.vungleadapter;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialAd;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;
import com.unity3d.mediation.vungleadapter.vungle.VungleConfig;
import com.unity3d.mediation.vungleadapter.vungle.VungleInterstitial;

public class VungleInterstitialAd implements IMediationInterstitialAd {

    public final VungleInterstitialAdapter adapter;
    /**
     * Ad markup taken from the adm adapter parameter; null selects the handler calls that take no
     * markup.
     */
    public final String adm;
    public final Context context;
    public final VungleConfig vungleConfig;
    public final VungleInterstitial handler;
    public final String placementId;

    public VungleInterstitialAd(VungleInterstitialAdapter adapter,
                                String adm,
                                Context context,
                                VungleConfig vungleConfig,
                                VungleInterstitial handler,
                                String placementId) {
        this.adapter = adapter;
        this.adm = adm;
        this.context = context;
        this.vungleConfig = vungleConfig;
        this.handler = handler;
        this.placementId = placementId;
    }

    @Override
    public void load(IMediationInterstitialLoadListener listener) {
        if (adapter.vungleSdk.isInitialized()) {
            loadAdInternal(adm, listener);
        } else {
            // The load then finishes in the listener's onInitialized, or fails there with
            // INITIALIZATION_ERROR, instead of in this call.
            adapter.vungleSdk.init(context, vungleConfig, new InterstitialInitializationListener(this, listener));
        }
    }

    public final void loadAdInternal(String adMarkup, IMediationInterstitialLoadListener listener) {
        if (adMarkup == null) {
            handler.loadAd(listener);
        } else {
            handler.loadAd(adMarkup, listener);
        }
    }

    @Override
    public void show(Context context,
                     IMediationInterstitialShowListener listener) {
        if (adm == null) {
            handler.showAd(listener);
        } else {
            handler.showAd(listener, adm);
        }
    }

    @Override
    public String getAdSourceInstance() {
        // Falls back to an empty string, not null, when no placementId was configured.
        return placementId != null ? placementId : "";
    }
}
