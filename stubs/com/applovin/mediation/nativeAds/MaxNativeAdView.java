// Stand-in for com.applovin.mediation.nativeAds.MaxNativeAdView (AppLovin MAX SDK): the view of a
// loaded native ad; here a plain placeholder, one colour with the ad unit id.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    MaxNativeAdView(String adUnitId, Context context) {
        super(context);
        TextView placeholder = new TextView(context);
        placeholder.setBackgroundColor(0xFF1E88E5);
        placeholder.setText(adUnitId);
        addView(placeholder);
    }
}
