// Stand-in for com.vungle.warren.n, the Vungle SDK's initialization callback.
package com.vungle.warren;

public interface n {
    void onSuccess();

    /** Initialization failed. */
    void a(com.vungle.warren.error.a error);

    /** A placement's auto-cached ad changed. */
    void b(String placementId);
}
