package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes typed values to a Parcel: 1 then the value, or 0 for null. */
public final class ParcelWriter {
    public static int marker;

    private ParcelWriter() {
    }

    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
