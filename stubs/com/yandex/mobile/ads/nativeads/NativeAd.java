// Stand-in for com.yandex.mobile.ads.nativeads.NativeAd (Yandex Mobile Ads SDK): one ad of a loaded
// slider. It has no creative, only the block id it was loaded for.
package com.yandex.mobile.ads.nativeads;

public class NativeAd {
    private final String blockId;

    NativeAd(String blockId) {
        this.blockId = blockId;
    }

    public String getBlockId() {
        return blockId;
    }
}
