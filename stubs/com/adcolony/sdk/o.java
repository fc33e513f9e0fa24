// Stand-in for com.adcolony.sdk.o, the AdColony SDK's bidding token callback.
package com.adcolony.sdk;

public abstract class o {
    /** The token. */
    public abstract void b(String token);

    /** No token could be had. */
    public abstract void a();
}
