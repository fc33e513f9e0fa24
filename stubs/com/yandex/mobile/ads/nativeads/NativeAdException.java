// Stand-in for com.yandex.mobile.ads.nativeads.NativeAdException (Yandex Mobile Ads SDK): thrown
// when a native ad cannot be bound to its view.
package com.yandex.mobile.ads.nativeads;

public class NativeAdException extends Exception {
    public NativeAdException(String message) {
        super(message);
    }
}
