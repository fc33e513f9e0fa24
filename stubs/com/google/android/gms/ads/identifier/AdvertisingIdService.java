/*
 * Stand-in for Google Play services' advertising-id service, the one bound through the action
 * "com.google.android.gms.ads.identifier.service.START" in package "com.google.android.gms". Its
 * binder answers the two calls of the interface
 * "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService": 1, get the id (a random
 * UUID, made once per service); 2, set the limit-ad-tracking flag (an int, 1 or 0), which answers
 * the flag as now kept. Nothing goes to a network.
 */
package com.google.android.gms.ads.identifier;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

public class AdvertisingIdService extends Service {
    public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    static final int GET_ID = 1;
    static final int SET_LIMIT_AD_TRACKING = 2;

    /**
     * A new id comes with each service instance, while the Play services id stays until the user
     * resets it.
     */
    private final String advertisingId = UUID.randomUUID().toString();
    private volatile boolean limitAdTracking;

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case GET_ID:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeString(advertisingId);
                    return true;
                case SET_LIMIT_AD_TRACKING:
                    data.enforceInterface(DESCRIPTOR);
                    limitAdTracking = data.readInt() != 0;
                    reply.writeNoException();
                    reply.writeInt(limitAdTracking ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
