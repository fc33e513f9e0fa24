/*
 * Keeps at most one loaded ad, plus the most recent load and show listeners, and routes the SDK's
 * callbacks through adColonyListener. loadAd records the load listener and submits the zone
 * request. Callback i stores the returned ad and reports loaded, and j reports NO_FILL with text
 * from the zone. c, d and h forward click, close, and shown-plus-impression to the current show
 * listener. Calls are expected in the order loadAd, then i, then showAd; showAd before i fails
 * with AD_NOT_LOADED.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.adcolony.sdk.b;
import com.adcolony.sdk.c;
import com.adcolony.sdk.k;
import com.adcolony.sdk.l;
import com.adcolony.sdk.p;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

public class AdColonyInterstitialControllerImpl implements AdColonyInterstitialController {
    private k ad;
    private IMediationInterstitialLoadListener loadListener;
    private IMediationInterstitialShowListener showListener;

    /**
     * A callback that arrives before its listener is set is dropped by the null checks rather than
     * queued.
     */
    public final l adColonyListener = new l() {
        @Override
        public void c(k ad) {
            if (showListener != null) {
                showListener.onClicked();
            }
        }

        @Override
        public void d(k ad) {
            if (showListener != null) {
                showListener.onClosed();
            }
        }

        @Override
        public void h(k ad) {
            // A single callback reports both onShown and onImpression, in that order.
            if (showListener != null) {
                showListener.onShown();
                showListener.onImpression();
            }
        }

        @Override
        public void i(k ad) {
            // Assigns the outer field, replacing any ad from an earlier load.
            AdColonyInterstitialControllerImpl.this.ad = ad;

            if (loadListener != null) {
                loadListener.onLoaded();
            }
        }

        @Override
        public void j(p zone) {
            if (loadListener != null) {
                loadListener.onFailed(AdapterLoadError.NO_FILL, "AdColony experienced a load error : Request not filled for zone " + zone.l());
            }
        }
    };

    @Override
    public void showAd(IMediationInterstitialShowListener showListener)
    {
        // The listener is stored before the check so later callbacks reach it. When no valid ad is
        // present, the failure is reported synchronously.
        this.showListener = showListener;
        if (hasValidAd()) {
            ad.J();
        } else {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "AdColony Ad is null or has expired");
        }
    }

    @Override
    public void loadAd(String zoneId, IMediationInterstitialLoadListener loadListener, AdColonyParams params) {
        this.loadListener = loadListener;
        c adOptions = new c();

        // adm is attached only when params exist and adm is non-empty; otherwise the options are
        // sent without it.
        if (params != null && params.getAdm() != null && !params.getAdm().isEmpty()) {
            adOptions.c("adm", params.getAdm());
        }

        b.x(zoneId, adColonyListener, adOptions);
    }

    public final boolean hasValidAd() {
        // Needs a stored ad whose x() returns false.
        return ad != null && !ad.x();
    }
}
