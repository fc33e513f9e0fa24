package com.unity3d.mediation.tracking;

import com.unity3d.mediation.ad.AdUtils;
import com.unity3d.mediation.deviceinfo.IDeviceInfo;
import com.unity3d.mediation.instantiationservice.AppConfig;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.retrymanager.RetryManager;
import com.unity3d.mediation.tracking.v2.proto.AdUnitAction;
import com.unity3d.mediation.tracking.v2.proto.InitializationAction;
import com.unity3d.mediation.tracking.v2.proto.LineItemAction;
import com.unity3d.mediation.tracking.v2.proto.Platform;
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;
import com.unity3d.mediation.tracking.v2.proto.TrackingUsageType;
import com.unity3d.mediation.tracking.v2.proto.WaterfallAction;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Response;

/**
 * Sender of tracking events.
 */
public class TrackingEventSender implements LifecycleTracker
{

    /**
     * Used whenever the constructor gets an empty base url. Every endpoint path below is appended
     * to it, e.g. this host plus "/api/v1/adunitevent".
     */
    private static final String DEFAULT_TRACKING_HOSTNAME = "https://mediation-tracking.example";
    public final EventTracker httpTransport;
    public final ErrorReporter errorReporter;
    public final IDeviceInfo deviceInfo;
    public final AppConfig appConfig;
    public final String baseUrl;

    public final RetryManager retryManager;

    /**
     * TrackingEventSender constructor.
     *
     * @param trackingBaseUrl Override base url for tracking requests.
     */
    public TrackingEventSender(String trackingBaseUrl,
                               AppConfig appConfig,
                               EventTracker eventTracker,
                               ErrorReporter errorReporter,
                               IDeviceInfo deviceInfo,
                               RetryManager retryManager)
    {
        // An empty string picks the default host. The argument must not be null, since isEmpty()
        // is called on it directly.
        baseUrl = trackingBaseUrl.isEmpty() ? DEFAULT_TRACKING_HOSTNAME : trackingBaseUrl;
        this.appConfig = appConfig;
        this.httpTransport = eventTracker;
        this.errorReporter = errorReporter;
        this.deviceInfo = deviceInfo;
        this.retryManager = retryManager;
    }

    /**
     * Serializes the builder afresh on each call. A retry therefore resends the same event id and
     * timestamp, because those fields were set once, before the first attempt.
     */
    private Unit postWaterfallEvent(TrackingEvents.WaterfallEvent.Builder builder, String url,
                                      EventTracker.HttpCallback callback)
    {
        // build() does not change the builder, so the retry manager can call this again for a
        // later attempt and get identical bytes.
        byte[] data = builder.build().toByteArray();
        ((ProtobufHttpSender) httpTransport).sendAsync(data, url, callback);
        // Returns Unit so this method fits the Function1 shape that the retry manager's send
        // action expects.
        return Unit.INSTANCE;
    }

    /**
     * Same contract as postWaterfallEvent: the bytes are rebuilt from the builder on every
     * attempt, and the transport must be a ProtobufHttpSender.
     */
    private Unit postLineItemEvent(TrackingEvents.LineItemEvent.Builder builder, String url,
                                     EventTracker.HttpCallback callback)
    {
        byte[] data = builder.build().toByteArray();
        ((ProtobufHttpSender) httpTransport).sendAsync(data, url, callback);
        return Unit.INSTANCE;
    }

    /**
     * Same contract as postWaterfallEvent, for ad unit events.
     */
    private Unit postAdUnitEvent(TrackingEvents.AdUnitEvent.Builder builder, String url,
                                   EventTracker.HttpCallback callback)
    {

        byte[] data = builder.build().toByteArray();
        ((ProtobufHttpSender) httpTransport).sendAsync(data, url, callback);
        return Unit.INSTANCE;
    }

    /**
     * Same contract as postWaterfallEvent, for initialization events.
     */
    private Unit postInitializationEvent(TrackingEvents.InitializationEvent.Builder builder, String url,
                                           EventTracker.HttpCallback callback)
    {
        byte[] data = builder.build().toByteArray();
        ((ProtobufHttpSender) httpTransport).sendAsync(data, url, callback);
        return Unit.INSTANCE;
    }

    /**
     * Builds one initialization event and hands it to the retry manager. The event id and
     * timestamp are fixed here, so every retry of this call reports the same event.
     */
    public final void reportInitializationEvent(String gameId, InitializationAction eventType, String sessionId)
    {
        // The endpoint is also used in the retry label and in error reports, so all three stay
        // consistent for one event.
        String url = baseUrl + "/api/v1/initializationevent";
        TrackingEvents.InitializationEvent.Builder builder =
                TrackingEvents.InitializationEvent.newBuilder()
                                                  .setGameId(gameId)
                                                  .setPlatform(
                                                          Platform.PLATFORM_ANDROID)
                                                  .setAction(eventType)
                                                  .setEventId(UUID.randomUUID().toString())
                                                  .setTimestamp(AdUtils.getCurrentTimestamp())
                                                  .setInstantiationId(appConfig.instantiationId)
                                                  .setSdkVersion(deviceInfo.getSdkVersion());
        // Session id is optional only for initialization events. The other report methods set it
        // unconditionally, so their callers must pass a non-null value, because protobuf string
        // setters reject null.
        if (sessionId != null)
        {
            builder.setSessionId(sessionId);
        }
        // The retry manager is given PER_ATTEMPT below, so these callbacks may run once for each
        // attempt. A failing event can therefore log and report more than once.
        EventTracker.HttpCallback onComplete = new EventTracker.HttpCallback()
        {
            @Override
            public void onFailure(Exception e)
            {
                Logger.fine("Failed to send App Tracking Event with appId: " + gameId + ", eventType: " +
                        eventType.name());
                // Initialization events have no ad unit or tracking id, so fixed constants fill
                // those two slots of the error report.
                logSendFailure(gameId, "00000000-0000-0000-0000-000000000000",
                        "00000000-0000-0000-0000-000000000000", url, e);
            }

            @Override
            public void onResponse(Response response)
            {
                Logger.fine("App Tracking Event with appId: " + gameId + ", eventType: " + eventType.name());
                if (!response.isSuccessful())
                {
                    logSendResponseError(gameId, "00000000-0000-0000-0000-000000000000",
                            "00000000-0000-0000-0000-000000000000", url, response);
                }
                // Closes the response after its code and message have been read for the error
                // report. Leaving it open would keep the underlying HTTP connection and body held.
                response.close();
            }
        };

        // Deferred send: the retry manager supplies the callback for each attempt and decides when
        // and whether to call it.
        Function1<EventTracker.HttpCallback, Unit> sendAction =
                (callback) -> postInitializationEvent(builder, url, callback);
        // The label combines action and url, e.g. "INITIALIZATION_ACTION_INITIALIZE_CALLED -
        // <baseUrl>/api/v1/initializationevent".
        String label = eventType.name() + " - " + url;
        retryManager.send(sendAction, label, onComplete,
                RetryManager.CallbackFiringBehavior.PER_ATTEMPT);

    }

    /**
     * Builds one line item event with ids from adTrackingInfo. sessionId must be non-null, while
     * failureReason may be null and is then left unset.
     */
    public final void reportLineItemEvent(String adNetworkLineItemId, String adNetworkId, LineItemAction eventType,
                                     AdTrackingInfo adTrackingInfo, String gameId, String adUnitId, String sessionId,
                                     Enums.UsageType usageType, String failureReason) {
        String url = baseUrl + "/api/v1/lineitemevent";

        // Read once so the log lines and the event carry the same tracking id.
        String trackingId = adTrackingInfo.getTrackingId();
        // Stays unknown for any usage type the switch below does not match.
        TrackingUsageType adaptedUsageType = TrackingUsageType.USAGE_TYPE_UNKNOWN;
        switch (usageType) {
            case USAGE_TYPE_TRADITIONAL:
                adaptedUsageType = TrackingUsageType.USAGE_TYPE_TRADITIONAL;
                break;
            case USAGE_TYPE_HEADER_BIDDING:
                adaptedUsageType = TrackingUsageType.USAGE_TYPE_HEADER_BIDDER;
                break;
        }

        TrackingEvents.LineItemEvent.Builder builder =
                TrackingEvents.LineItemEvent.newBuilder()
                                            .setPlatform(Platform.PLATFORM_ANDROID)
                                            .setTimestamp(AdUtils.getCurrentTimestamp())
                                            .setEventId(UUID.randomUUID()
                                                            .toString())
                                            .setInstantiationId(appConfig.instantiationId)
                                            .setGameId(gameId).setAdUnitId(adUnitId)
                                            .setLineItemId(adNetworkLineItemId)
                                            .setAdNetworkId(adNetworkId)
                                            .setAction(eventType)
                                            .setRequestId(adTrackingInfo.getRequestId())
                                            .setTrackingId(trackingId)
                                            .setWaterfallId(adTrackingInfo.getWaterfallId())
                                            .setSdkVersion(deviceInfo.getSdkVersion())
                                            .setSessionId(sessionId)
                                            .setUsageType(adaptedUsageType)
                                            .setAbVariantId(adTrackingInfo.getAbVariantId());
        // A null failureReason leaves the field at its protobuf default instead of throwing.
        if (failureReason != null)
        {
            builder.setFailureReason(failureReason);
        }

        EventTracker.HttpCallback onComplete = new EventTracker.HttpCallback()
        {
            @Override
            public void onFailure(Exception e)
            {
                Logger.fine("Failed to send Line Item Tracking Event: " + trackingId + " adUnitId: " +
                        adUnitId + " adNetworkId: " + adNetworkId + " " + "eventType: " + eventType.name());
                // Unlike ad unit events, line item failures are reported with the request's real
                // tracking id.
                logSendFailure(gameId, adUnitId, adTrackingInfo.getTrackingId(), url, e);
            }

            @Override
            public void onResponse(Response response)
            {
                Logger.fine("Line Item Tracking Event: " + trackingId + " adUnitId: " + adUnitId +
                        " adNetworkId: " + adNetworkId + " " + "eventType: " + eventType.name());
                if (!response.isSuccessful())
                {
                    logSendResponseError(gameId, adUnitId, adTrackingInfo.getTrackingId(), url, response);
                }
                response.close();
            }
        };

        // Same retry wiring as reportInitializationEvent: the event is built once, may be sent
        // several times, and its callbacks may fire per attempt.
        Function1<EventTracker.HttpCallback, Unit> sendAction =
                (callback) -> postLineItemEvent(builder, url, callback);
        String label = eventType.name() + " - " + url;
        retryManager.send(sendAction, label, onComplete,
                RetryManager.CallbackFiringBehavior.PER_ATTEMPT);
    }

    /**
     * Builds one ad unit event. sessionId must be non-null. failureReason is optional and is set
     * only when present.
     */
    public final void reportAdUnitEvent(String gameId, String adUnitId, AdUnitAction eventType, String sessionId,
                                   String failureReason) {
        String url = baseUrl + "/api/v1/adunitevent";
        TrackingEvents.AdUnitEvent.Builder builder =
                TrackingEvents.AdUnitEvent.newBuilder()
                                          .setGameId(gameId)
                                          .setPlatform(Platform.PLATFORM_ANDROID)
                                          .setAdUnitId(adUnitId)
                                          .setAction(eventType)
                                          .setEventId(UUID.randomUUID()
                                                          .toString())
                                          .setTimestamp(AdUtils.getCurrentTimestamp())
                                          .setInstantiationId(appConfig.instantiationId)
                                          .setSdkVersion(deviceInfo.getSdkVersion())
                                          .setSessionId(sessionId);
        if (failureReason != null) {
            builder.setFailureReason(failureReason);
        }


        EventTracker.HttpCallback onComplete = new EventTracker.HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                Logger.fine("Failed to send Ad Unit Tracking Event with adUnitId: " + adUnitId + ", " +
                        "eventType: " + eventType.name());
                // Ad unit events carry no tracking id, so a fixed constant takes its place in the
                // report.
                logSendFailure(gameId, adUnitId, "00000000-0000-0000-0000-000000000000", url, e);
            }

            @Override
            public void onResponse(Response response) {
                Logger.fine("Ad Unit Tracking Event with adUnitId: " + adUnitId + ", eventType: " +
                        eventType.name());
                if (!response.isSuccessful()) {
                    logSendResponseError(gameId, adUnitId, "00000000-0000-0000-0000-000000000000", url, response);
                }
                response.close();
            }
        };

        // Same retry wiring as reportInitializationEvent.
        Function1<EventTracker.HttpCallback, Unit> sendAction =
                (callback) -> postAdUnitEvent(builder, url, callback);
        String label = eventType.name() + " - " + url;
        retryManager.send(sendAction, label, onComplete,
                RetryManager.CallbackFiringBehavior.PER_ATTEMPT);
    }

    /**
     * Builds one waterfall event with request, tracking, waterfall and variant ids from
     * adTrackingInfo. sessionId must be non-null.
     */
    public final void reportWaterfallEvent(WaterfallAction eventType, AdTrackingInfo adTrackingInfo, String gameId,
                                      String adUnitId, String sessionId, String failureReason)
    {

        String url = baseUrl + "/api/v1/waterfallevent";

        // Read once so the log lines and the event carry the same tracking id.
        String trackingId = adTrackingInfo.getTrackingId();
        TrackingEvents.WaterfallEvent.Builder builder =
                TrackingEvents.WaterfallEvent.newBuilder()
                                             .setPlatform(Platform.PLATFORM_ANDROID)
                                             .setTimestamp(AdUtils.getCurrentTimestamp())
                                             .setEventId(UUID.randomUUID()
                                                             .toString())
                                             .setInstantiationId(appConfig.instantiationId)
                                             .setGameId(gameId)
                                             .setAdUnitId(adUnitId)
                                             .setAction(eventType)
                                             .setRequestId(adTrackingInfo.getRequestId())
                                             .setTrackingId(trackingId)
                                             .setWaterfallId(adTrackingInfo.getWaterfallId())
                                             .setSdkVersion(deviceInfo.getSdkVersion())
                                             .setSessionId(sessionId)
                                             .setAbVariantId(adTrackingInfo.getAbVariantId());
        // A null failureReason leaves the field unset.
        if (failureReason != null) {
            builder.setFailureReason(failureReason);
        }

        EventTracker.HttpCallback onComplete = new EventTracker.HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                Logger.fine("Failed to send Waterfall Tracking Event: " + trackingId + " adUnitId: " + adUnitId +
                        " eventType: " + eventType.name());
                logSendFailure(
                        gameId, adUnitId, adTrackingInfo.getTrackingId(), url, e);
            }

            @Override
            public void onResponse(Response response) {
                Logger.fine(
                        "Waterfall Tracking Event: " + trackingId + " adUnitId: " + adUnitId + " eventType: " +
                                eventType.name());
                if (!response.isSuccessful()) {
                    logSendResponseError(gameId, adUnitId, adTrackingInfo.getTrackingId(), url, response);
                }
                response.close();
            }
        };

        // Same retry wiring as reportInitializationEvent.
        Function1<EventTracker.HttpCallback, Unit> sendAction =
                (callback) -> postWaterfallEvent(builder, url, callback);
        String label = eventType.name() + " - " + url;
        retryManager.send(sendAction, label, onComplete,
                RetryManager.CallbackFiringBehavior.PER_ATTEMPT);
    }

    /**
     * Event that is triggered when ads initialization is called.
     *
     * @param gameId       used to identify the host application
     * @param sessionToken used to link initialization events together
     */
    @Override
    public void initializeCalled(String gameId, String sessionToken)
    {
        reportInitializationEvent(gameId, InitializationAction.INITIALIZATION_ACTION_INITIALIZE_CALLED,
                sessionToken);
    }

    /**
     * Event that is triggered when a waterfall ad request is made.
     *
     * @param trackingInfo contains tracking ids for the request
     * @param gameId       used to identify the host application
     * @param adUnitId     ad unit ID
     * @param sessionToken used to link waterfall events together
     */
    @Override
    public void waterfallAdRequested(AdTrackingInfo trackingInfo, String gameId, String adUnitId,
                                     String sessionToken, String failureReason)
    {
        reportWaterfallEvent(WaterfallAction.WATERFALL_ACTION_AD_REQUESTED, trackingInfo, gameId, adUnitId,
                sessionToken, failureReason);
    }

    /**
     * Event that is triggered when a waterfall ad request fails.
     *
     * @param trackingInfo  contains tracking ids for the request
     * @param gameId        used to identify the host application
     * @param adUnitId      ad unit ID
     * @param sessionToken  used to link waterfall events together
     * @param failureReason useful for debugging, reason why the ad request may have failed
     */
    @Override
    public void waterfallAdRequestFailed(AdTrackingInfo trackingInfo, String gameId,
                                         String adUnitId, String sessionToken, String failureReason)
    {
        reportWaterfallEvent(WaterfallAction.WATERFALL_ACTION_AD_REQUEST_FAILED, trackingInfo, gameId,
                adUnitId, sessionToken, failureReason);
    }

    /**
     * Event that is triggered when a line item ad request is made.
     *
     * @param adNetworkLineItemId an id used to uniquely identify this line item
     * @param adNetwork           the ad network this line item is for
     * @param trackingInfo        contains tracking ids for the request
     * @param gameId              used to identify the host application
     * @param adUnitId            ad unit ID
     * @param sessionToken        used to link line item events with waterfall events
     */
    @Override
    public void lineItemAdRequested(String adNetworkLineItemId, AdNetwork adNetwork,
                                    AdTrackingInfo trackingInfo, String gameId, String adUnitId,
                                    String sessionToken, Enums.UsageType usageType, String failureReason)
    {
        // Converts the network to the string id that the event schema carries.
        String adNetworkId = AdUtils.toNetworkName(adNetwork);
        reportLineItemEvent(adNetworkLineItemId, adNetworkId, LineItemAction.LINE_ITEM_ACTION_AD_REQUESTED,
                trackingInfo, gameId, adUnitId, sessionToken, usageType, failureReason);
    }

    /**
     * Event that is triggered when a line item ad request fails.
     *
     * @param adNetworkLineItemId an id used to uniquely identify this line item
     * @param adNetwork           the ad network this line item is for
     * @param trackingInfo        contains tracking ids for the request
     * @param gameId              used to identify the host application
     * @param adUnitId            ad unit ID
     * @param sessionToken        used to link line item events with waterfall events
     * @param failureReason       useful for debugging, reason why the ad request may have failed
     */
    @Override
    public void lineItemAdRequestFailed(String adNetworkLineItemId, AdNetwork adNetwork, AdTrackingInfo trackingInfo, String gameId,
                                        String adUnitId, String sessionToken, Enums.UsageType usageType, String failureReason)
    {
        // Converts the network to the string id that the event schema carries.
        String adNetworkId = AdUtils.toNetworkName(adNetwork);
        reportLineItemEvent(adNetworkLineItemId, adNetworkId, LineItemAction.LINE_ITEM_ACTION_AD_REQUEST_FAILED,
                trackingInfo, gameId, adUnitId, sessionToken, usageType, failureReason);
    }

    /**
     * Event that is triggered when a line item ad request is received.
     *
     * @param adNetworkLineItemId an id used to uniquely identify this line item
     * @param adNetwork           the ad network this line item is for
     * @param trackingInfo        contains tracking ids for the request
     * @param gameId              used to identify the host application
     * @param adUnitId            ad unit ID
     * @param sessionToken        used to link line item events with waterfall events
     */
    @Override
    public void lineItemAdReceived(String adNetworkLineItemId, AdNetwork adNetwork,
                                   AdTrackingInfo trackingInfo, String gameId, String adUnitId,
                                   String sessionToken, Enums.UsageType usageType, String failureReason)
    {
        // Converts the network to the string id that the event schema carries.
        String adNetworkId = AdUtils.toNetworkName(adNetwork);
        reportLineItemEvent(adNetworkLineItemId, adNetworkId, LineItemAction.LINE_ITEM_ACTION_AD_RECEIVED,
                trackingInfo, gameId, adUnitId, sessionToken, usageType, failureReason);
    }

    /**
     * Event that is triggered when the ads configuration request for an ad unit is made.
     *
     * @param gameId       used to identify the host application
     * @param adUnitId     ad unit id
     * @param sessionToken used to link configuration events with initialization/load/show calls
     */
    @Override
    public void configurationRequested(String gameId, String adUnitId, String sessionToken,
                                       String failureReason)
    {
        reportAdUnitEvent(gameId, adUnitId, AdUnitAction.AD_UNIT_ACTION_CONFIGURATION_REQUESTED,
                sessionToken, failureReason);
    }

    /**
     * Event that is triggered when the ads configuration request for an ad unit has succeeded.
     *
     * @param gameId       used to identify the host application
     * @param adUnitId     ad unit id
     * @param sessionToken used to link configuration events with initialization/load/show calls
     */
    @Override
    public void configurationRequestSucceeded(String gameId, String adUnitId, String sessionToken,
                                              String failureReason)
    {
        reportAdUnitEvent(gameId, adUnitId, AdUnitAction.AD_UNIT_ACTION_CONFIGURATION_REQUEST_SUCCESS,
                sessionToken, failureReason);
    }

    /**
     * Event that is triggered when the ads configuration request for an ad unit has failed.
     *
     * @param gameId        used to identify the host application
     * @param adUnitId      ad unit id
     * @param sessionToken  used to link configuration events with initialization/load/show calls
     * @param failureReason reason why the configuration may have failed
     */
    @Override
    public void configurationRequestFailed(String gameId, String adUnitId, String sessionToken,
                                           String failureReason)
    {
        reportAdUnitEvent(gameId, adUnitId, AdUnitAction.AD_UNIT_ACTION_CONFIGURATION_REQUEST_FAILED,
                sessionToken, failureReason);
    }

    /**
     * Event that is triggered when ads load is called for an ad unit.
     *
     * @param gameId       used to identify the host application
     * @param adUnitId     ad unit id
     * @param sessionToken used to link load events with initialization/configuration/show calls
     */
    @Override
    public void adUnitLoadCalled(String gameId, String adUnitId, String sessionToken,
                                 String failureReason)
    {
        reportAdUnitEvent(gameId, adUnitId, AdUnitAction.AD_UNIT_ACTION_LOAD_CALLED, sessionToken,
                failureReason);
    }

    /**
     * Event that is triggered when ads show is called on an ad unit.
     *
     * @param gameId       used to identify the host application
     * @param adUnitId     ad unit id
     * @param sessionToken used to link show events with initialization/configuration/load calls
     */
    @Override
    public void adUnitShowCalled(String gameId, String adUnitId, String sessionToken,
                                 String failureReason)
    {
        reportAdUnitEvent(gameId, adUnitId, AdUnitAction.AD_UNIT_ACTION_SHOW_CALLED, sessionToken,
                failureReason);
    }

    /**
     * Event that is triggered when ads initialization succeeds.
     *
     * @param gameId       used to identify the host application
     * @param sessionToken used to link initialization events together
     */
    @Override
    public void initializeSucceeded(String gameId, String sessionToken)
    {
        reportInitializationEvent(gameId, InitializationAction.INITIALIZATION_ACTION_INITIALIZE_SUCCESS,
                sessionToken);
    }

    /**
     * Event that is triggered when ads initialization fails.
     *
     * @param gameId       used to identify the host application
     * @param sessionToken used to link initialization events together
     */
    @Override
    public void initializeFailed(String gameId, String sessionToken)
    {
        reportInitializationEvent(gameId, InitializationAction.INITIALIZATION_ACTION_INITIALIZE_FAILED,
                sessionToken);
    }

    /**
     * Event that is triggered when line item is shown.
     *
     * @param adNetworkLineItemId an id used to uniquely identify this line item
     * @param adNetwork           the ad network this line item is for
     * @param trackingInfo        contains tracking ids for the request
     * @param gameId              used to identify the host application
     * @param adUnitId            ad unit ID
     * @param sessionToken        used to link line item events with waterfall events
     */
    @Override
    public void lineItemAdShown(String adNetworkLineItemId, AdNetwork adNetwork,
                                AdTrackingInfo trackingInfo, String gameId, String adUnitId,
                                String sessionToken, Enums.UsageType usageType, String failureReason)
    {
        // Converts the network to the string id that the event schema carries.
        String adNetworkId = AdUtils.toNetworkName(adNetwork);
        reportLineItemEvent(adNetworkLineItemId, adNetworkId, LineItemAction.LINE_ITEM_ACTION_AD_SHOWN,
                trackingInfo, gameId, adUnitId, sessionToken, usageType, failureReason);
    }

    /**
     * Event that is triggered when a line item impression has occurred.
     *
     * @param adNetworkLineItemId an id used to uniquely identify this line item
     * @param adNetwork           the ad network this line item is for
     * @param trackingInfo        contains tracking ids for the request
     * @param gameId              used to identify the host application
     * @param adUnitId            ad unit ID
     * @param sessionToken        used to link line item events with waterfall events
     */
    @Override
    public void lineItemImpression(String adNetworkLineItemId, AdNetwork adNetwork,
                                   AdTrackingInfo trackingInfo, String gameId, String adUnitId,
                                   String sessionToken, Enums.UsageType usageType, String failureReason)
    {
        // Converts the network to the string id that the event schema carries.
        String adNetworkId = AdUtils.toNetworkName(adNetwork);
        reportLineItemEvent(adNetworkLineItemId, adNetworkId, LineItemAction.LINE_ITEM_ACTION_IMPRESSION,
                trackingInfo, gameId, adUnitId, sessionToken, usageType, failureReason);
    }

    /**
     * Event that is triggered when a line item reward callback has occurred.
     *
     * @param adNetworkLineItemId an id used to uniquely identify this line item
     * @param adNetwork           the ad network this line item is for
     * @param trackingInfo        contains tracking ids for the request
     * @param gameId              used to identify the host application
     * @param adUnitId            ad unit ID
     * @param sessionToken        used to link line item events with waterfall events
     */
    @Override
    public void lineItemRewardCallback(String adNetworkLineItemId, AdNetwork adNetwork,
                                       AdTrackingInfo trackingInfo, String gameId, String adUnitId,
                                       String sessionToken, Enums.UsageType usageType, String failureReason)
    {
        // Converts the network to the string id that the event schema carries.
        String adNetworkId = AdUtils.toNetworkName(adNetwork);
        reportLineItemEvent(adNetworkLineItemId, adNetworkId, LineItemAction.LINE_ITEM_ACTION_REWARD_CALLBACK,
                trackingInfo, gameId, adUnitId, sessionToken, usageType, failureReason);
    }

    /**
     * Event that is triggered when a line item click has occurred.
     *
     * @param adNetworkLineItemId an id used to uniquely identify this line item
     * @param adNetwork           the ad network this line item is for
     * @param trackingInfo        contains tracking ids for the request
     * @param gameId              used to identify the host application
     * @param adUnitId            ad unit ID
     * @param sessionToken        used to link line item events with waterfall events
     */
    @Override
    public void lineItemClick(String adNetworkLineItemId, AdNetwork adNetwork,
                              AdTrackingInfo trackingInfo, String gameId, String adUnitId,
                              String sessionToken, Enums.UsageType usageType, String failureReason)
    {
        // Converts the network to the string id that the event schema carries.
        String adNetworkId = AdUtils.toNetworkName(adNetwork);
        reportLineItemEvent(adNetworkLineItemId, adNetworkId, LineItemAction.LINE_ITEM_ACTION_CLICK,
                trackingInfo, gameId, adUnitId, sessionToken, usageType, failureReason);
    }

    /**
     * Event that is triggered when a line item has completed.
     *
     * @param adNetworkLineItemId an id used to uniquely identify this line item
     * @param adNetwork           the ad network this line item is for
     * @param trackingInfo        contains tracking ids for the request
     * @param gameId              used to identify the host application
     * @param adUnitId            ad unit ID
     * @param sessionToken        used to link line item events with waterfall events
     */
    @Override
    public void lineItemComplete(String adNetworkLineItemId, AdNetwork adNetwork,
                                 AdTrackingInfo trackingInfo, String gameId, String adUnitId,
                                 String sessionToken, Enums.UsageType usageType, String failureReason)
    {
        // Converts the network to the string id that the event schema carries.
        String adNetworkId = AdUtils.toNetworkName(adNetwork);
        reportLineItemEvent(adNetworkLineItemId, adNetworkId, LineItemAction.LINE_ITEM_ACTION_COMPLETE,
                trackingInfo, gameId, adUnitId, sessionToken, usageType, failureReason);
    }

    /**
     * Reports a transport-level failure where no HTTP status exists. Code 0 keeps these
     * distinguishable from server responses such as 500.
     */
    private void logSendFailure(String gameId, String adUnitId, String traceToken, String endpoint,
                                Exception e)
    {
        // Only the exception's toString() is forwarded, not its stack trace.
        errorReporter.reportError(gameId, adUnitId, traceToken, endpoint, e.toString(), 0);
    }

    /**
     * Reports a non-2xx response with its status message and code, e.g. "Bad Request" with 400.
     * The caller closes the response afterwards.
     */
    private void logSendResponseError(String gameId, String adUnitId, String traceToken,
                                      String endpoint, Response response)
    {
        errorReporter.reportError(gameId, adUnitId, traceToken, endpoint, response.message(), response.code());
    }
}
