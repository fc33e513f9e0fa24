// Stand-in for com.facebook.ads.NativeAdBase (Facebook Audience Network SDK): only its media cache
// setting is used.
package com.facebook.ads;

public class NativeAdBase {
    public enum MediaCacheFlag {
        ALL
    }
}
