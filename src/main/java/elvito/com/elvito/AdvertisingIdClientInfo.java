/*
 * Reads the advertising ID and the limit-ad-tracking flag by binding to the Google Play services
 * advertising ID service and exchanging raw Parcels with its binder. getAdvertisingIdInfo binds,
 * then blocks on AdIdServiceConnection's one-slot queue until the binder arrives. It wraps the
 * binder in AdIdServiceProxy, makes two transactions and unbinds. A failed bind or any exception
 * on the way ends in an IOException. Android delivers onServiceConnected on the main thread, so
 * the blocking wait needs a caller on another thread.
 */
package elvito.com.elvito;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingIdClientInfo {
    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            //google play is not installed
        }

        AdIdServiceConnection connection = new AdIdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        // Limiting the intent to the Google Play services package means only that package's
        // service can answer the bind.
        intent.setPackage("com.google.android.gms");

        // If bindService returns false, nothing is unbound and the method goes straight to the
        // IOException.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                // takeBinder waits here until onServiceConnected has put the binder into the
                // queue.
                AdIdServiceProxy proxy = new AdIdServiceProxy(connection.takeBinder());
                return new AdInfo(proxy.getId(), proxy.queryLimitAdTracking(true));
            } catch (Exception e) {
                // The service is unbound once, in finally.
            } finally {
                context.unbindService(connection);
            }
        }
        throw new IOException("Google Play connection failed");
    }

    /**
     * Immutable result holding the two values read from the service.
     */
    public static final class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        AdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return this.advertisingId;
        }

        public boolean isLimitAdTrackingEnabled() {
            return this.limitAdTrackingEnabled;
        }
    }

    private static final class AdIdServiceConnection implements ServiceConnection {
        /**
         * Makes takeBinder one-shot; a second call throws IllegalStateException.
         */
        boolean taken = false;
        /**
         * Capacity one, since a single binder is expected per connection.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        AdIdServiceConnection() {
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
            }

        }

        public void onServiceDisconnected(ComponentName name) {
        }

        public IBinder takeBinder() throws InterruptedException {
            if (taken) {
                throw new IllegalStateException();
            }
            taken = true;
            return this.binderQueue.take();
        }
    }

    private static final class AdIdServiceProxy implements IInterface {
        private IBinder binder;

        public AdIdServiceProxy(IBinder base) {
            this.binder = base;
        }

        public IBinder asBinder() {
            return this.binder;
        }

        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token must come first in the request Parcel, ahead of any
                // arguments.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                // Rethrows an exception reported by the remote side before the result string is
                // read.
                reply.readException();
                return reply.readString();
            } finally {
                // Both Parcels are recycled on success and on failure.
                reply.recycle();
                data.recycle();
            }
        }

        public boolean queryLimitAdTracking(boolean limitAdTracking) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean argument is sent as an int, 1 for true and 0 for false. Any nonzero
                // reply int is read back as true.
                data.writeInt(limitAdTracking ? 1:0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                return (0 != reply.readInt());
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
