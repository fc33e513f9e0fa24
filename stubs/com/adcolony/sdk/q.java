// Stand-in for the AdColony SDK's reward listener, the one-method interface that b.z takes (its
// obfuscated name is not in the project; q is chosen here).
package com.adcolony.sdk;

public interface q {
    void a(m reward);
}
