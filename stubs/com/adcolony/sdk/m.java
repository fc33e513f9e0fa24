// Stand-in for com.adcolony.sdk.m, an AdColony reward: amount, name and whether it succeeded.
package com.adcolony.sdk;

public class m {
    private final int amount;
    private final String name;
    private final boolean success;

    public m(int amount, String name, boolean success) {
        this.amount = amount;
        this.name = name;
        this.success = success;
    }

    public int a() {
        return amount;
    }

    public String b() {
        return name;
    }

    public boolean c() {
        return success;
    }
}
