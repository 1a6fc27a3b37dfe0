package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads an IntentParcelable back: object header and size, the id of field 1, the Intent. */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        parcel.readInt();
        parcel.readInt();
        return new IntentParcelable((Intent) parcel.readParcelable(Intent.class.getClassLoader()));
    }

    @Override
    public Object[] newArray(int size) {
        return new IntentParcelable[size];
    }
}
