// Stand-in for com.vungle.warren.p, the Vungle SDK's load callback.
package com.vungle.warren;

public interface p {
    /** Loaded. */
    void b(String placementId);

    /** Load failed. */
    void a(String placementId, com.vungle.warren.error.a error);
}
