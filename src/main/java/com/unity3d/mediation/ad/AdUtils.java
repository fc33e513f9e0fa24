/*
 * Static helpers that map protobuf ad-network names to the mediation AdNetwork enum, look up
 * adapter info for those names, build timestamps and elapsed times, and choose which instantiation
 * service to create. getAdNetworkName and getAdapterVersion both go through toAdNetwork before
 * they query MediationAdaptersManager.INSTANCE, so any name that maps to UNKNOWN is looked up as
 * UNKNOWN. baseUrl is a mutable static that is read each time a remote service is built, so a
 * change to it affects only services created afterwards.
 */
package com.unity3d.mediation.ad;

import android.os.SystemClock;

import com.google.protobuf.Timestamp;
import com.unity3d.mediation.AttemptTracker;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.instantiationservice.AppConfig;
import com.unity3d.mediation.instantiationservice.InstantiationService;
import com.unity3d.mediation.instantiationservice.RemoteInstantiationService;
import com.unity3d.mediation.instantiationservice.StubInstantiationService;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdNetworkInfo;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.tracking.ErrorReporter;
import com.unity3d.mediation.tracking.EventTracker;
import com.unity3d.mediation.utilities.AdEventLogger;

public final class AdUtils {
    /**
     * Base url of the instantiation and configuration services.
     */
    public static String baseUrl = "https://api.example/v1";

    /**
     * The argument must come from the same clock as SystemClock.elapsedRealtime, for example from
     * getElapsedRealtime, and not from wall-clock time. Zero is treated as "never set" and yields
     * 0 rather than the whole uptime.
     */
    public static long elapsedSince(long timestampInMs) {
        if (timestampInMs == 0) {
            return 0;
        } else {
            return SystemClock.elapsedRealtime() - timestampInMs;
        }
    }

    public static String getAdNetworkName(Enums.AdNetworkName adNetworkName) {
        AdNetworkInfo adNetworkInfo = MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(toAdNetwork(adNetworkName));

        // Falls back to "N/A" when the manager has no info for the mapped network, such as a name
        // that maps to UNKNOWN.
        return adNetworkInfo == null ? "N/A" : adNetworkInfo.adNetworkName;
    }

    public static String getAdapterVersion(Enums.AdNetworkName adNetworkName) {
        AdNetworkInfo adNetworkInfo = MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(toAdNetwork(adNetworkName));

        // The same lookup as getAdNetworkName, with the same "N/A" fallback for networks that have
        // no registered info.
        return adNetworkInfo == null ? "N/A" : adNetworkInfo.adapterVersion;
    }

    public static Timestamp getCurrentTimestamp() {
        long millis = System.currentTimeMillis();
        long seconds = millis / 1000;
        // Only the millisecond remainder becomes nanos. For example, 5123 ms gives 5 seconds and
        // 123 * 1000000 = 123000000 nanos. The remainder is at most 999, so the result stays
        // within int range.
        int nanos = (int) ((millis - seconds * 1000) * 1000000);
        return Timestamp.newBuilder().setSeconds(seconds).setNanos(nanos).build();
    }

    /**
     * With stubService set, every other argument is ignored. Otherwise each remote service is
     * built with the current baseUrl and a new AttemptTracker of its own.
     */
    public static InstantiationService createInstantiationService(EventTracker eventTracker, AppConfig appConfig, ErrorReporter errorReporter, boolean stubService, AdEventLogger adEventLogger, DeviceInfo deviceInfo) {
        if (stubService) {
            return new StubInstantiationService();
        } else {
            return new RemoteInstantiationService(baseUrl, eventTracker, appConfig, errorReporter, adEventLogger, deviceInfo, new AttemptTracker());
        }
    }

    /**
     * A null network yields UNKNOWN's name instead of throwing.
     */
    public static final String toNetworkName(AdNetwork network) {
        if (network == null) {
            return AdNetwork.UNKNOWN.name();
        }

        return network.name();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static AdNetwork toAdNetwork(Enums.AdNetworkName adNetworkName) {
        // A null name maps to UNKNOWN before the switch, which would otherwise throw on null.
        if (adNetworkName == null) {
            return AdNetwork.UNKNOWN;
        }

        // AD_NETWORK_NAME_UNKNOWN and values this schema does not know map to UNKNOWN.
        switch (adNetworkName) {
            case ADMOB:
                return AdNetwork.ADMOB;
            case FACEBOOK:
                return AdNetwork.FACEBOOK;
            case UNITY:
                return AdNetwork.UNITY;
            case MOPUB:
                return AdNetwork.MOPUB;
            case ADCOLONY:
                return AdNetwork.ADCOLONY;
            case IRONSOURCE:
                return AdNetwork.IRONSOURCE;
            case APPLOVIN:
                return AdNetwork.APPLOVIN;
            case VUNGLE:
                return AdNetwork.VUNGLE;
            default:
                return AdNetwork.UNKNOWN;
        }
    }
}
