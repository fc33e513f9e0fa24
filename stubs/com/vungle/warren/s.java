// Stand-in for com.vungle.warren.s, the Vungle SDK's play callback.
package com.vungle.warren;

public interface s {
    /** The creative id of the ad playing. */
    void h(String creativeId);

    /** The user earned the reward. */
    void g(String placementId);

    /** Ended (completed, clicked). */
    void f(String placementId, boolean completed, boolean clicked);

    /** The user left the application. */
    void e(String placementId);

    /** Started. */
    void c(String placementId);

    /** Failed. */
    void a(String placementId, com.vungle.warren.error.a error);

    /** Viewed: the impression. */
    void b(String placementId);

    /** Closed. */
    void i(String placementId);

    /** Clicked. */
    void d(String placementId);
}
