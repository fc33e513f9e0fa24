// Stand-in for com.ironsource.mediationsdk.utils.IronSourceUtils (ironSource SDK): the SDK version.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    /**
     * A fixed string in this stub; the real call returns the SDK's own version.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }
}
