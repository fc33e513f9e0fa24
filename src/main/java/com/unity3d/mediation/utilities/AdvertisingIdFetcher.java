/*
 * Binds to the Google Play services advertising identifier service, reads the advertising ID
 * through a raw Binder transaction and keeps it for later reads through getAdvertisingId.
 * initialize binds with a new AdvertisingServiceConnection and then blocks the calling thread in
 * takeBinder until onServiceConnected puts the binder into that connection's queue. The binder is
 * wrapped by asInterface, the ID is stored in mAdvertisingId, and the service is unbound in
 * finally whether or not the calls succeeded. Failures are logged at finer level and not thrown;
 * if getId fails, mAdvertisingId keeps its previous value, which is null before the first
 * successful read.
 */
package com.unity3d.mediation.utilities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.unity3d.mediation.logger.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

public class AdvertisingIdFetcher implements AdEventLogger {

    private static final String GMS_AD_SERVICE_INTENT = "com.google.android.gms.ads.identifier.service.START";
    private static final String GMS_PACKAGE = "com.google.android.gms";

    /**
     * Holds the last ID read; an AtomicReference so that a value set on the thread running
     * initialize is visible to getAdvertisingId on other threads.
     */
    public AtomicReference<String> mAdvertisingId = new AtomicReference<>();

    public AdvertisingIdFetcher() {
    }

    @Override
    public void initialize(Context context) {
        // A fresh connection is needed on each call, because takeBinder may be called only once
        // per connection.
        final AdvertisingServiceConnection connection = new AdvertisingServiceConnection();
        final Intent intent = new Intent(GMS_AD_SERVICE_INTENT);
        // Setting the package makes the intent explicit, which Android requires for bindService,
        // and limits the bind to that one package.
        intent.setPackage(GMS_PACKAGE);

        // bindStatus also guards the unbind in finally, so unbindService is called only after a
        // bind that returned true.
        boolean bindStatus = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        try {
            if (bindStatus) {
                // takeBinder waits on the connection's queue, so this thread stays blocked until
                // onServiceConnected hands over the binder.
                final AdvertisingIdService service = AdvertisingIdService.AdvertisingIdServiceStub.asInterface(connection.takeBinder());

                if (service != null) {
                    mAdvertisingId.set(service.getId());
                    // The proxy sends true as the int 1; the boolean the service returns is
                    // ignored here.
                    service.setLimitAdTracking(true);
                }
            } else {
                Logger.finer("Could not bind to identifier service intent.");
            }
        } catch (RemoteException | IllegalStateException | InterruptedException e) {
            Logger.finer("Couldn't get advertising info: " + e);
            // Only an interrupted wait keeps the thread's interrupt status.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        } finally {
            // Runs after success and after each caught exception alike, so a bound connection is
            // released on every path through the try.
            if (bindStatus) {
                context.unbindService(connection);
            }
        }
    }

    @Override
    public String getAdvertisingId() {
        return mAdvertisingId.get();
    }

    /**
     * Client-side view of the remote service: each method is carried out as one Binder transaction
     * tagged with the same interface token.
     */
    public interface AdvertisingIdService extends IInterface {
        String getId() throws RemoteException;

        boolean setLimitAdTracking(boolean value) throws RemoteException;

        abstract class AdvertisingIdServiceStub extends Binder implements AdvertisingIdService {
            /**
             * A null binder gives null, which initialize skips; a binder with a local
             * implementation registered under the token is returned as is, and any other binder is
             * wrapped in a proxy that marshals every call by hand.
             */
            static public AdvertisingIdService asInterface(IBinder binder) {
                if (binder == null) {
                    return null;
                }
                final IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                if (iInterface instanceof AdvertisingIdService) {
                    return (AdvertisingIdService) iInterface;
                }
                return new AdvertisingIdServiceProxy(binder);
            }

            static public class AdvertisingIdServiceProxy implements AdvertisingIdService {
                public final IBinder binder;

                public AdvertisingIdServiceProxy(IBinder binder) {
                    this.binder = binder;
                }

                @Override
                public String getId() throws RemoteException {
                    // Both parcels come from the Android pool and are recycled in finally, even
                    // when transact or readException throws.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        int GET_ADVERTISING_ID_STUB_ID = 1;
                        // Flag 0 makes this a two-way call, so transact returns only after the
                        // reply parcel has been filled.
                        binder.transact(GET_ADVERTISING_ID_STUB_ID, data, reply, 0);
                        // Rethrows an exception that the service wrote into the reply, so the
                        // string is read only when the call succeeded.
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }

                @Override
                public boolean setLimitAdTracking(boolean value) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        // Booleans travel as ints, 1 for true and 0 for false; the reply is
                        // decoded the same way, with any nonzero int meaning true.
                        data.writeInt(value ? 1 : 0);
                        int SET_LIMIT_TRACKING_STUB_ID = 2;
                        binder.transact(SET_LIMIT_TRACKING_STUB_ID, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            }
        }
    }

    public class AdvertisingServiceConnection implements ServiceConnection {
        /**
         * Set by the first takeBinder call; a second call throws IllegalStateException instead of
         * waiting on the queue again.
         */
        public boolean taken = false;
        /**
         * Hands the binder from the thread running onServiceConnected to the thread blocked in
         * takeBinder; the queue has no practical capacity limit, so put does not wait for space.
         */
        public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

        // Blocks until the service is connected; may only be called once.
        public IBinder takeBinder() throws InterruptedException, IllegalStateException {
            if (taken) {
                throw new IllegalStateException();
            } else {
                taken = true;
                return binderQueue.take();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                this.binderQueue.put(binder);
            } catch (InterruptedException e) {
                Logger.finer("Couldn't put service to binder queue");
                // Catching InterruptedException cleared the thread's interrupt flag, so it is set
                // again for the thread's later code.
                Thread.currentThread().interrupt();
            }
        }

        /**
         * Nothing to release here: the binder is used only inside initialize, which unbinds when
         * it finishes.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
