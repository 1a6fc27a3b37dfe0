package unnamed;

import android.os.Parcelable;

/** A Parcelable written in the safe-parcel layout. */
public abstract class SafeParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
