// Stand-in for com.facebook.ads.AdOptionsView (Facebook Audience Network SDK): the AdChoices view of
// a native ad. The stand-in has no AdChoices icon, so it is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
