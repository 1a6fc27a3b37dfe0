package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The parameters of a credential call: its options and whether it is enabled. */
public final class CallParams implements Parcelable {
    public final RequestOptions options;
    public boolean enabled;

    public CallParams(RequestOptions options, boolean enabled) {
        this.options = options;
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.writeTyped(parcel, options);
        parcel.writeInt(enabled ? 1 : 0);
    }
}
