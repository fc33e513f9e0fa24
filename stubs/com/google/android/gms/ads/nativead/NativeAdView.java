// Stand-in for com.google.android.gms.ads.nativead.NativeAdView (Google Mobile Ads SDK): the view a
// native ad is drawn in; here a plain placeholder, one colour with the ad unit id.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * Unlike the SDK, this replaces the app's own child views.
     */
    public void setNativeAd(NativeAd nativeAd) {
        TextView placeholder = new TextView(getContext());
        placeholder.setBackgroundColor(0xFF34A853);
        placeholder.setText(nativeAd.adUnitId);
        removeAllViews();
        addView(placeholder);
    }
}
