package unnamed;

import java.util.Arrays;

/** A group of tracks that hold the same content in different formats. */
public final class MediaTrackGroup {
    public final Object[] formats;
    public final int length;

    public MediaTrackGroup(Object... formats) {
        this.formats = formats;
        this.length = formats.length;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaTrackGroup && Arrays.equals(formats, ((MediaTrackGroup) other).formats);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(formats);
    }
}
