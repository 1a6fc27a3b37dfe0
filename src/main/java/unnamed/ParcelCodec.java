package unnamed;

/** Parcel encoding of Google service calls. */
public final class ParcelCodec {
    public static int marker;

    private ParcelCodec() {
    }
}
