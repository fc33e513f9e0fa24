// Stand-in for com.vungle.warren.BuildConfig, the Vungle SDK's build constants: its version.
package com.vungle.warren;

public final class BuildConfig {
    public static final String VERSION_NAME = "6.0.0-stand-in";

    private BuildConfig() {
    }
}
