// Stand-in for com.yandex.mobile.ads.nativeads.template.NativeBannerView (Yandex Mobile Ads SDK): a
// native ad drawn from a template; here a plain placeholder, one colour with the block id.
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.nativeads.NativeAd;

public class NativeBannerView extends FrameLayout {
    public NativeBannerView(Context context) {
        super(context);
    }

    public void setAd(NativeAd nativeAd) {
        TextView placeholder = new TextView(getContext());
        placeholder.setBackgroundColor(0xFFFFCC00);
        placeholder.setText(nativeAd.getBlockId());
        removeAllViews();
        addView(placeholder);
    }
}
