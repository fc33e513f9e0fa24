/*
 * The load and show operations the interstitial ad and its init listener call on a single AdColony
 * interstitial.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialLoadListener;
import com.unity3d.mediation.mediationadapter.interstitial.IMediationInterstitialShowListener;

public interface AdColonyInterstitialController {
    void loadAd(String zoneId, IMediationInterstitialLoadListener loadListener, AdColonyParams adMetadata);

    void showAd(IMediationInterstitialShowListener showListener);
}
