// Stand-in for com.ironsource.mediationsdk.IronSourceBannerLayout (ironSource SDK): the banner view
// IronSource.createBanner makes. Once loaded it shows a plain placeholder, one colour with the
// banner's size, as ironSource banners have no unit id of their own.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private BannerListener listener;

    IronSourceBannerLayout(Context context, ISBannerSize size) {
        super(context);
        this.size = size;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    void loaded() {
        TextView placeholder = new TextView(getContext());
        placeholder.setBackgroundColor(0xFF6A1B9A);
        placeholder.setText("ironSource " + size.description);
        removeAllViews();
        addView(placeholder);
        Log.i("ironSource", "banner loaded " + size.description);
        listener.onBannerAdLoaded();
    }
}
