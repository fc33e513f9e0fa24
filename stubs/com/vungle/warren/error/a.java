// Stand-in for com.vungle.warren.error.a, the Vungle SDK's exception: an error code and a message.
package com.vungle.warren.error;

public class a extends Exception {
    private final int code;

    public a(int code, String message) {
        super(message);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
