// Stand-in for com.yandex.mobile.ads.banner.AdSize (Yandex Mobile Ads SDK): banner sizes in dp.
package com.yandex.mobile.ads.banner;

public class AdSize {
    public static final AdSize BANNER_320x50 = new AdSize(320, 50);

    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
