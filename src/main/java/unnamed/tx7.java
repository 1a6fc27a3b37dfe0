package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** The proxy of a bound Google service broker. */
public final class tx7 implements IInterface {
    public final IBinder remote;

    public tx7(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
