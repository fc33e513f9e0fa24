package com.unity3d.mediation.vungleadapter.vungle;

import android.annotation.SuppressLint;

import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.ShowError;

/**
 * Maps Vungle errors to the mediation counterpart to notify the mediation.
 */
public class VungleErrors {

    /**
     * Converts and formats a {@link com.vungle.warren.error.a} to a mediation error message
     *
     * @param e argument to extract message from
     * @return string error message
     */
    public static String getErrorMessage(com.vungle.warren.error.a e) {
        // Example: code 1 with message "x" gives "Vungle error with code (1) and message (x)".
        return "Vungle error with code (" + e.a() + ") and message (" + e.getLocalizedMessage() + ")";
    }

    /**
     * Converts a {@link com.vungle.warren.error.a} to a mediation {@link ShowError}.
     * @param exception argument to extract codes from
     * @return {@link ShowError}
     */
    @SuppressLint("SwitchIntDef")
    public static ShowError toShowError(com.vungle.warren.error.a exception) {
        // Codes 1, 19, 23, 24 and 11 are reported as AD_NOT_LOADED; any other code counts as a
        // network error.
        switch (exception.a()) {
            case 1:
            case 19:
            case 24:
            case 23:
            case 11:
                return ShowError.AD_NOT_LOADED;
            default:
                return ShowError.AD_NETWORK_ERROR;
        }
    }

    /**
     * Converts a {@link com.vungle.warren.error.a} to a mediation {@link AdapterLoadError}.
     *
     * @param exception argument to extract codes from
     * @return {@link AdapterLoadError}
     */
    @SuppressLint("SwitchIntDef")
    public static AdapterLoadError toLoadError(com.vungle.warren.error.a exception) {
        // Code 1 is reported as NO_FILL and code 8 as TOO_MANY_REQUESTS; every other code is a
        // network error.
        switch (exception.a()) {
            case 1:
                return AdapterLoadError.NO_FILL;

            case 8:
                return AdapterLoadError.TOO_MANY_REQUESTS;

            default:
                return AdapterLoadError.ADAPTER_AD_NETWORK_ERROR;
        }
    }
}
