package com.unity3d.mediation.mediationadapter.rewarded;

import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;

/** Told what happens while a rewarded ad of an ad network shows. */
public interface IMediationRewardedShowListener extends IMediationAdShowListener {
    void onShown();

    void onImpression();

    void onClosed();

    void onClicked();

    void onUserRewarded(IMediationReward reward);

    /**
     * Also called with AD_NOT_LOADED when a show is asked for before a load has finished.
     */
    void onFailed(ShowError error, String message);
}
