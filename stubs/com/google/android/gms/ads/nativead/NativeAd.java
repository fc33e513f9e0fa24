// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK): a loaded native
// ad. It has no creative, only the ad unit id it was loaded for, which NativeAdView shows.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    final String adUnitId;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
