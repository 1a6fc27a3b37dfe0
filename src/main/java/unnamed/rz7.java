package unnamed;

/** The message posted to a Google service client once its service is connected. */
public final class rz7 {
    public final com.google.android.gms.common.internal.a client;
    public final int statusCode;
    public final Object resolution;

    public rz7(com.google.android.gms.common.internal.a client, int statusCode, Object resolution) {
        this.client = client;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }
}
