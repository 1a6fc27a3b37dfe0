package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

/**
 * Base of the timeline thread modes. Its callers also gather here kotlinx.coroutines'
 * SupervisorJob(), the composition's rememberSaveable and the writing of a parcelled object: its
 * header id and byte size, then its fields, each a header, a byte size and its value.
 */
public abstract class ThreadMode {
    protected ThreadMode() {}

    public static CompletableJob supervisorJob() {
        return SupervisorKt.SupervisorJob(null);
    }

    /** The composition's rememberSaveable. */
    public static Object rememberSaveable(Object[] inputs, Object saver, Object init, Composer composer, int changed) {
        return SaveableHelpers.rememberSaveable(inputs, saver, init, composer, changed);
    }

    /** Writes the object header with room for its size, and returns where the object's fields start. */
    public static int beginObjectHeader(Parcel parcel, int headerId) {
        parcel.writeInt(headerId);
        return beginSize(parcel);
    }

    /** Writes room for a size and returns where the sized bytes start. */
    private static int beginSize(Parcel parcel) {
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes a field: its header (id marked as followed by a size), its size, then the value's own parcel form. */
    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable value, int flags) {
        parcel.writeInt(0xFFFF0000 | fieldId);
        int start = beginSize(parcel);
        value.writeToParcel(parcel, flags);
        finishObjectHeader(parcel, start);
    }

    /** Fills in the size of what was written since start. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
