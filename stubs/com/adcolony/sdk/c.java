// Stand-in for com.adcolony.sdk.c, the AdColony SDK's ad request options. a and b switch the reward
// dialogs (confirmation, result), which only a rewarded zone has: the stand-in, having no zone
// settings from a dashboard, takes a request that sets either as one for a rewarded zone.
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class c {
    final Map<String, String> options = new HashMap<>();
    boolean rewarded;
    boolean confirmationDialog;
    boolean resultDialog;

    public c a(boolean enabled) {
        rewarded = true;
        confirmationDialog = enabled;
        return this;
    }

    public c b(boolean enabled) {
        rewarded = true;
        resultDialog = enabled;
        return this;
    }

    /** Sets one named option, such as the bid's ad markup ("adm"). */
    public c c(String key, String value) {
        options.put(key, value);
        return this;
    }
}
