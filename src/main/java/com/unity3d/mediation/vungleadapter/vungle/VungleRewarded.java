package com.unity3d.mediation.vungleadapter.vungle;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

/**
 * Component to handle the showing and loading of rewarded ads.
 */
public interface VungleRewarded {

    /**
     * Shows a reward based ad.
     *
     * @param showListener - to notify state change life cycle of the ad
     */
    void showAd(IMediationRewardedShowListener showListener);

    /**
     * Loads a reward based ad.
     *
     * @param loadListener - to notify when the ad is loaded or failed to be loaded
     */
    void loadAd(IMediationRewardedLoadListener loadListener);

    /**
     * Loads the ad of the AdMarkup(Adm) bid response.
     * @param loadListener - to notify when the ad is loaded or failed to be loaded
     * @param adMarkup     - bid response ad markup
     */
    void loadAd(String adMarkup, IMediationRewardedLoadListener loadListener);

    /**
     * Shows the ad of the AdMarkup(adm) bid response.
     * @param showListener - to notify state change life cycle of the ad
     * @param adMarkup     - bid response to show.
     */
    void showAd(IMediationRewardedShowListener showListener, String adMarkup);
}
