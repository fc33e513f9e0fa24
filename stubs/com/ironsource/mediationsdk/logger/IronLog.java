// Stand-in for com.ironsource.mediationsdk.logger.IronLog (ironSource SDK): the SDK's loggers, one
// per area; each writes to the Android log with the tag "IronLog".
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API;

    public void error(String message) {
        Log.e("IronLog", name() + ": " + message);
    }
}
