/*
 * Immutable value holding whether a missed call was video; equality, hashing and the text form all
 * depend only on isVideo, so MissedCall(true) prints as MissedCall(isVideo=true).
 */
package unnamed;

public final class MissedCall {
    public final boolean isVideo;

    public MissedCall(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MissedCall)) {
            return false;
        }
        MissedCall that = (MissedCall) other;
        return isVideo == that.isVideo;
    }

    public final int hashCode() {
        return Boolean.hashCode(isVideo);
    }

    public final String toString() {
        return "MissedCall(isVideo=" + isVideo + ")";
    }
}
