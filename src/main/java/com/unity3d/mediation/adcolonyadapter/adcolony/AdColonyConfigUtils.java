/*
 * AdColonySdkImpl turns AdColonyParams into an options object here, then passes it together with
 * the app id and the zone ids to the SDK start call. It treats the boolean from startSdk as
 * whether the start succeeded.
 */
package com.unity3d.mediation.adcolonyadapter.adcolony;

import android.app.Application;

// Wraps the static AdColony calls that configure the SDK.
public class AdColonyConfigUtils {
    public static boolean startSdk(Application application, com.adcolony.sdk.g options, String appId, String[] zoneIds) {
        return com.adcolony.sdk.b.o(application, options, appId, zoneIds);
    }

    public static com.adcolony.sdk.g buildSdkOptions(AdColonyParams params) {
        com.adcolony.sdk.g options = new com.adcolony.sdk.g();

        options.n(true);
        // Each consent entry is added only when params carry a value for that law. consentToString
        // yields "1", "0" or null, so a law with no usable status adds nothing.
        if (params.getGdprConsent() != null) {
            options.s("GDPR", true);
            options.r("GDPR", params.getGdprConsent());
        }

        if (params.getCcpaConsent() != null) {
            options.s("CCPA", true);
            options.r("CCPA", params.getCcpaConsent());
        }

        return options;
    }
}
