// Stand-in for com.adcolony.sdk.l, the AdColony SDK's full-screen ad listener.
package com.adcolony.sdk;

public interface l {
    /** Clicked. */
    void c(k ad);

    /** Closed. */
    void d(k ad);

    /** Opened. */
    void h(k ad);

    /** Loaded. */
    void i(k ad);

    /** Request not filled. */
    void j(p zone);
}
