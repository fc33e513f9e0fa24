// Stand-in for com.adcolony.sdk.p, the zone of an AdColony request that was not filled. l() gives
// the zone id with the reason in brackets, so the caller's message says why.
package com.adcolony.sdk;

public class p {
    private final String zoneId;
    private final String reason;

    p(String zoneId, String reason) {
        this.zoneId = zoneId;
        this.reason = reason;
    }

    public String l() {
        return zoneId + " (" + reason + ")";
    }
}
