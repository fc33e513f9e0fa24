// Stand-in for com.yandex.mobile.ads.nativeads.SliderAdLoadListener (Yandex Mobile Ads SDK).
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.AdRequestError;

public interface SliderAdLoadListener {
    void onSliderAdLoaded(SliderAd sliderAd);

    void onSliderAdFailedToLoad(AdRequestError error);
}
