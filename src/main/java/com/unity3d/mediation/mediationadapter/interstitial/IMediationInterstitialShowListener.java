package com.unity3d.mediation.mediationadapter.interstitial;

import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;

/** Told what happens while an interstitial ad of an ad network shows. */
public interface IMediationInterstitialShowListener extends IMediationAdShowListener {
    /**
     * ironSource calls onShown and then onImpression for the same open callback.
     */
    void onShown();

    void onImpression();

    void onClosed();

    void onClicked();

    void onFailed(ShowError error, String message);
}
