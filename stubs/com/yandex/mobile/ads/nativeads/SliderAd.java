// Stand-in for com.yandex.mobile.ads.nativeads.SliderAd (Yandex Mobile Ads SDK): a loaded slider of
// native ads. Binding clears the slider view; binding to no view throws NativeAdException.
package com.yandex.mobile.ads.nativeads;

import java.util.List;

public class SliderAd {
    private final List<NativeAd> nativeAds;

    SliderAd(List<NativeAd> nativeAds) {
        this.nativeAds = nativeAds;
    }

    /**
     * This stub only clears the view; the real call binds the slider's ads into it.
     */
    public void bindSliderAd(SliderAdView view) throws NativeAdException {
        if (view == null) {
            throw new NativeAdException("no slider view to bind to");
        }
        view.removeAllViews();
    }

    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }
}
