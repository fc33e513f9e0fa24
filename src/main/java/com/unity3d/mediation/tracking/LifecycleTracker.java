/*
 * Declares one method per lifecycle event, so the event kind comes from which method is called and
 * never from a parameter. The methods fall into three groups by their parameters. The initialize
 * calls take only the game id and session token. The waterfall, configuration and ad-unit calls
 * add the ad unit id and a failure reason, and the waterfall calls also take the AdTrackingInfo of
 * the configuration. The line-item calls add the line item id, its AdNetwork and the usage type to
 * all of those.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * Lifecycle events of the SDK, its ad units and their line items; TrackingEventSender posts them.
 * A null failureReason means none.
 */
public interface LifecycleTracker {
    /**
     * The three initialize methods are the only ones without an ad unit id or a failure reason.
     */
    void initializeCalled(String gameId, String sessionToken);

    void initializeSucceeded(String gameId, String sessionToken);

    void initializeFailed(String gameId, String sessionToken);

    /**
     * Both waterfall methods take the AdTrackingInfo first, ahead of the plain ids, so the event
     * can carry the ids of the configuration behind the waterfall.
     */
    void waterfallAdRequested(AdTrackingInfo trackingInfo, String gameId, String adUnitId, String sessionToken,
                              String failureReason);

    void waterfallAdRequestFailed(AdTrackingInfo trackingInfo, String gameId, String adUnitId, String sessionToken,
                                  String failureReason);

    /**
     * The configuration and ad-unit methods take no AdTrackingInfo, only the game, the ad unit,
     * the session and the failure reason.
     */
    void configurationRequested(String gameId, String adUnitId, String sessionToken, String failureReason);

    void configurationRequestSucceeded(String gameId, String adUnitId, String sessionToken, String failureReason);

    void configurationRequestFailed(String gameId, String adUnitId, String sessionToken, String failureReason);

    void adUnitLoadCalled(String gameId, String adUnitId, String sessionToken, String failureReason);

    void adUnitShowCalled(String gameId, String adUnitId, String sessionToken, String failureReason);

    /**
     * Every line-item method has these same eight parameters in the same order. The first two name
     * the line item and its network, and trackingInfo links it to its waterfall.
     */
    void lineItemAdRequested(String adNetworkLineItemId, AdNetwork adNetwork, AdTrackingInfo trackingInfo,
                             String gameId, String adUnitId, String sessionToken, Enums.UsageType usageType,
                             String failureReason);

    /**
     * Differs from lineItemAdRequested only in name; a failure reason passed here is what tells
     * the two outcomes apart in the event's text.
     */
    void lineItemAdRequestFailed(String adNetworkLineItemId, AdNetwork adNetwork, AdTrackingInfo trackingInfo,
                                 String gameId, String adUnitId, String sessionToken, Enums.UsageType usageType,
                                 String failureReason);

    void lineItemAdReceived(String adNetworkLineItemId, AdNetwork adNetwork, AdTrackingInfo trackingInfo,
                            String gameId, String adUnitId, String sessionToken, Enums.UsageType usageType,
                            String failureReason);

    void lineItemAdShown(String adNetworkLineItemId, AdNetwork adNetwork, AdTrackingInfo trackingInfo,
                         String gameId, String adUnitId, String sessionToken, Enums.UsageType usageType,
                         String failureReason);

    void lineItemImpression(String adNetworkLineItemId, AdNetwork adNetwork, AdTrackingInfo trackingInfo,
                            String gameId, String adUnitId, String sessionToken, Enums.UsageType usageType,
                            String failureReason);

    /**
     * The reward, click and completion methods share the shape of the request methods, so a caller
     * can switch between any two line-item events by changing only the method called.
     */
    void lineItemRewardCallback(String adNetworkLineItemId, AdNetwork adNetwork, AdTrackingInfo trackingInfo,
                                String gameId, String adUnitId, String sessionToken, Enums.UsageType usageType,
                                String failureReason);

    void lineItemClick(String adNetworkLineItemId, AdNetwork adNetwork, AdTrackingInfo trackingInfo,
                       String gameId, String adUnitId, String sessionToken, Enums.UsageType usageType,
                       String failureReason);

    void lineItemComplete(String adNetworkLineItemId, AdNetwork adNetwork, AdTrackingInfo trackingInfo,
                          String gameId, String adUnitId, String sessionToken, Enums.UsageType usageType,
                          String failureReason);
}
