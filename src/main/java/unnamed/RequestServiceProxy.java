package unnamed;

import android.os.IBinder;

/** The proxy of a Google request service. */
public class RequestServiceProxy extends BaseProxy {
    public RequestServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
