/*
 * The load and show operations the rewarded ad and its init listener call on a single AdColony
 * rewarded ad.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedLoadListener;
import com.unity3d.mediation.mediationadapter.rewarded.IMediationRewardedShowListener;

public interface AdColonyRewardedController {
    void loadAd(AdColonyFlaggedConfiguration adMetadata, IMediationRewardedLoadListener loadListener);

    void showAd(IMediationRewardedShowListener showListener);
}
