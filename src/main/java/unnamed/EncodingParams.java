/*
 * A plain holder of a video encoder's settings; every field is public and mutable, and dataSpace
 * starts at DataSpaceMode.DEFAULT, not null.
 */
package unnamed;

import android.util.Size;

/** The configuration of a video encoder. */
public final class EncodingParams {
    public String mimeType;
    public int profile;
    public Object inputTimebase;
    public Size resolution;
    public int colorFormat;
    public DataSpaceMode dataSpace = DataSpaceMode.DEFAULT;
    public int frameRate;
    public int captureFrameRate;
    public float iFrameInterval;
    public int bitrate;
}
