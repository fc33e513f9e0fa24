// Stand-in for com.adcolony.sdk.g, the AdColony SDK's app options: a flag and the privacy
// frameworks (whether each applies, and its consent string).
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class g {
    boolean flag;
    final Map<String, Boolean> privacyRequired = new HashMap<>();
    final Map<String, String> privacyConsent = new HashMap<>();

    public g n(boolean enabled) {
        flag = enabled;
        return this;
    }

    public g s(String framework, boolean required) {
        privacyRequired.put(framework, required);
        return this;
    }

    public g r(String framework, String consent) {
        privacyConsent.put(framework, consent);
        return this;
    }
}
