/*
 * Wraps a remote IBinder: obtainData starts a parcel with the interface descriptor, and send
 * transacts it one-way and then recycles it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The proxy of a remote Google service interface: parcels made with its token, sent one way. */
public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public void send(Parcel data, int code) throws RemoteException {
        try {
            // With FLAG_ONEWAY and a null reply parcel, the call returns without waiting for the
            // remote side to answer.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws, so no caller may touch it after
            // send.
            data.recycle();
        }
    }
}
