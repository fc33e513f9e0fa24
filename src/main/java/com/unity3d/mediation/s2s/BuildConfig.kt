package com.unity3d.mediation.s2s

/** Build settings of the S2S module. */
public object BuildConfig {
    /** Path of the S2S events endpoint, appended to the service's base url. */
    public const val S2S_EVENT_PATH: String = "api/v1/events"
}
