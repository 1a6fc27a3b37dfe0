/*
 * Immutable pair of timeUs and position with equality on both fields and a shared ZERO instance.
 */
package unnamed;

public final class PlaybackPosition {
    public static final PlaybackPosition ZERO = new PlaybackPosition(0, 0);
    public final long position;
    public final long timeUs;

    /**
     * Takes timeUs first, then position, the reverse of the field declaration order.
     */
    public PlaybackPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null && getClass() == other.getClass()) {
                PlaybackPosition playbackPosition = (PlaybackPosition) other;
                return this.timeUs == playbackPosition.timeUs && this.position == playbackPosition.position;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = this.timeUs;
        long j2 = this.position;
        // Each long is cut to its low 32 bits, so values differing only above bit 31 collide;
        // timeUs 1 and position 2 give 31 + 2 = 33.
        return (((int) j) * 31) + ((int) j2);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[timeUs=");
        sb.append(this.timeUs);
        sb.append(", position=");
        return k83.o(this.position, "]", sb);
    }
}
