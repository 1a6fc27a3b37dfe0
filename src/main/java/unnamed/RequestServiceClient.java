package unnamed;

import android.os.Looper;

/** The client of a Google request service. */
public class RequestServiceClient extends com.google.android.gms.common.internal.a {
    public RequestServiceClient(Looper looper) {
        super(looper);
    }
}
