package com.unity3d.mediation.tracking;

import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventProto;

/**
 * Receives the ad unit diagnostics and the failed tracking requests. Values an ad unit has not got
 * yet (network, instance id, usage type) may be null.
 */
public interface ErrorReporter {
    /**
     * LoggingErrorReporter implements this interface and logs these calls at fine level, with only
     * failures as warnings.
     */
    void logAdUnitCreated(String sessionId, TrackingEventProto adUnitFormat, String adUnitId);

    void logLoadStarted(String sessionId, TrackingEventProto adUnitFormat, String adUnitId);

    /**
     * startTime marks when the load began; LoggingErrorReporter does not log it.
     */
    void logLoadFailed(String sessionId, TrackingEventProto adUnitFormat, String adUnitId, String instanceId,
                       LoadError loadError, long startTime);

    /**
     * loadedTimestamp marks when the ad that is now being shown finished loading.
     */
    void logShowStarted(String sessionId, TrackingEventProto adUnitFormat, String adUnitId, String placementId,
                        AdNetwork adNetwork, Enums.UsageType usageType, long loadedTimestamp);

    void logShowFailed(String sessionId, TrackingEventProto adUnitFormat, String adUnitId, String placementId,
                       String instanceId, AdNetwork adNetwork, Enums.UsageType usageType, ShowError showError);

    /**
     * The reward type and amount arrive as strings and are passed on unparsed.
     */
    void logUserRewarded(String appId, String adUnitId, String placementId, AdNetwork adNetwork, String type,
                         String amount);

    /**
     * A backend request (tracking, instantiation) that failed (code 0) or was answered with a
     * non-2xx status.
     */
    void reportError(String gameId, String adUnitId, String traceToken, String endpoint, String message, int code);
}
