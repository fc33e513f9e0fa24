// Stand-in for com.yandex.mobile.ads.nativeads.SliderAdView (Yandex Mobile Ads SDK): the view that
// holds a slider's native ad views; it appears in layouts.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderAdView extends FrameLayout {
    public SliderAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
