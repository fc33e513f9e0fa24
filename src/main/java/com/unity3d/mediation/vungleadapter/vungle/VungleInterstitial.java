package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

/**
 * Component to handle the showing and loading of interstitial ads.
 */
public interface VungleInterstitial {

    /**
     * Shows an interstitial ad.
     *
     * @param showListener - to notify state change life cycle of the ad
     */
    void showAd(IMediationInterstitialShowListener showListener);

    /**
     * Shows the ad of the AdMarkup(adm) bid response.
     * @param showListener - to notify state change life cycle of the ad
     * @param adMarkup     - bid response to show.
     */
    void showAd(IMediationInterstitialShowListener showListener, String adMarkup);

    /**
     * Loads an interstitial ad.
     *
     * @param loadListener - to notify when the ad is loaded or failed to be loaded
     */
    void loadAd(IMediationInterstitialLoadListener loadListener);

    /**
     * Loads the ad of the AdMarkup(Adm) bid response.
     * @param loadListener - to notify when the ad is loaded or failed to be loaded
     * @param adMarkup     - bid response ad markup
     */
    void loadAd(String adMarkup, IMediationInterstitialLoadListener loadListener);
}
