package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

/**
 * Base of the timeline thread modes. Its callers also gather here kotlinx.coroutines'
 * SupervisorJob() and the writing of a parcelled object: its header id and byte size, then its
 * fields, each a field id and its value.
 */
public abstract class ThreadMode {
    protected ThreadMode() {}

    public static CompletableJob supervisorJob() {
        return SupervisorKt.SupervisorJob(null);
    }

    /** Writes the object header with room for its size, and returns where the object's fields start. */
    public static int beginObjectHeader(Parcel parcel, int headerId) {
        parcel.writeInt(headerId);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable value, int flags) {
        parcel.writeInt(fieldId);
        parcel.writeParcelable(value, flags);
    }

    /** Fills in the size of the object whose fields started at start. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
