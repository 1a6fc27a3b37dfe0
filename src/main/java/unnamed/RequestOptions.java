/*
 * Holds four immutable call options and flattens them into a Parcel. writeToParcel writes the
 * fields as four ints in declaration order, with enabled as 1 or 0, so any reader must read them
 * back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Options of a credential call. */
public final class RequestOptions implements Parcelable {
    public final int first;
    public final int second;
    public final int flags;
    public final boolean enabled;

    public RequestOptions(int first, int second, int flags, boolean enabled) {
        this.first = first;
        this.second = second;
        this.flags = flags;
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(first);
        parcel.writeInt(second);
        // The parameter flags shadows the field, so this.flags is needed to write the field rather
        // than the write-flags argument.
        parcel.writeInt(this.flags);
        parcel.writeInt(enabled ? 1 : 0);
    }
}
