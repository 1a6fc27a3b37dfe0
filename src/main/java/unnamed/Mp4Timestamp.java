/*
 * Value type for an MP4 creation time, modification time and timescale. Equality and hashing cover
 * all three fields, so instances built by either constructor compare by content.
 */
package unnamed;

public final class Mp4Timestamp implements ContainerMetadataEntry {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(final long creationTime, final long modificationTime) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        // The two-argument form stores -1 as the timescale. Equality treats -1 like any other
        // value, so such an instance never equals one built with a different explicit timescale.
        this.timescale = -1L;
    }

    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Mp4Timestamp)) {
            return false;
        }

        final Mp4Timestamp mp4Timestamp = (Mp4Timestamp) o;
        // All three fields must match; a difference in any one of them makes the objects unequal.
        if (creationTime != mp4Timestamp.creationTime || modificationTime != mp4Timestamp.modificationTime || timescale != mp4Timestamp.timescale) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        final long creationTime = this.creationTime;
        final long modificationTime = this.modificationTime;
        final long timescale = this.timescale;

        // 527 is 17 * 31, the seed of a 31-multiplier fold. Example: if each field hash were 1,
        // the result is ((527 + 1) * 31 + 1) * 31 + 1 = 507440.
        return ((527 + LongHashes.hash(creationTime)) * 31 + LongHashes.hash(modificationTime)) * 31 + LongHashes.hash(timescale);
    }

    @Override
    public final String toString() {
        return "Mp4Timestamp: creation time=" + creationTime + ", modification time=" + modificationTime + ", timescale=" + timescale;
    }

    public Mp4Timestamp(final long creationTime, final long modificationTime, final long timescale) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }
}
