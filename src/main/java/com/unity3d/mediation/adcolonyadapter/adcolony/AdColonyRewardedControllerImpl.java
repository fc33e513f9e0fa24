/*
 * Works like the interstitial controller: it keeps one loaded ad and the latest listeners, and
 * forwards the SDK callbacks through adColonyListener. The difference is that loadAd also sets the
 * two dialog flags from the configuration. showAd also passes handleReward to b.z before showing,
 * and handleReward reports a reward to the current show listener only when the reward's c() is
 * true.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.adcolony.sdk.b;
import com.adcolony.sdk.c;
import com.adcolony.sdk.k;
import com.adcolony.sdk.l;
import com.adcolony.sdk.m;
import com.adcolony.sdk.p;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

public class AdColonyRewardedControllerImpl implements AdColonyRewardedController {
    private k ad;
    private IMediationRewardedLoadListener loadListener;
    private IMediationRewardedShowListener showListener;

    /**
     * Null checks drop callbacks that arrive before the matching listener is stored.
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
            if (showListener != null) {
                showListener.onShown();
                showListener.onImpression();
            }
        }

        @Override
        public void i(k ad) {
            // Stores the ad in the outer field, so showAd uses whatever the most recent fill
            // returned.
            AdColonyRewardedControllerImpl.this.ad = ad;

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
    public void showAd(IMediationRewardedShowListener showListener) {
        this.showListener = showListener;
        // handleReward is passed on every show, before the validity check, so this happens even
        // when the show then fails.
        b.z(this::handleReward);

        if (hasValidAd()) {
            ad.J();
        } else {
            showListener.onFailed(ShowError.AD_NOT_LOADED, "AdColony Ad is null or has expired");
        }
    }

    @Override
    public void loadAd(AdColonyFlaggedConfiguration adMetadata, IMediationRewardedLoadListener loadListener) {
        this.loadListener = loadListener;
        c adOptions = new c();

        // Unlike the interstitial path, adMetadata is dereferenced without a null check, so it
        // must be non-null. Both dialog flags are set on every load.
        adOptions.a(adMetadata.isConfirmationDialogEnabled());
        adOptions.b(adMetadata.isResultDialogEnabled());
        if (adMetadata.getAdm() != null && !adMetadata.getAdm().isEmpty()) {
            adOptions.c("adm", adMetadata.getAdm());
        }

        // The zone comes from the configuration, which RewardedInitListener has already checked
        // against the started zones.
        b.x(adMetadata.getZoneId(), adColonyListener, adOptions);
    }

    public final boolean hasValidAd() {
        return ad != null && !ad.x();
    }

    public final void handleReward(m reward) {
        // Reads the showListener field at call time, so the reward goes to whichever listener the
        // latest showAd stored.
        if (reward.c()) {
            showListener.onUserRewarded(new AdColonyReward(reward));
        }
    }
}
