/*
 * Collects video encoder settings in public fields and copies them into a fresh EncodingParams on
 * build; kind is kept but build never reads it.
 */
package unnamed;

import android.util.Size;

/** Builds EncodingParams. */
public final class EncodingParamsBuilder {
    public final int kind;
    public String mimeType;
    public int profile;
    public Object inputTimebase;
    public Size resolution;
    public int colorFormat;
    public DataSpaceMode dataSpace;
    public int frameRate;
    public int captureFrameRate;
    public float iFrameInterval;
    public int bitrate;

    public EncodingParamsBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Later assignments to the builder's fields don't reach params already built, since each call
     * copies into a new object.
     */
    public EncodingParams build() {
        EncodingParams params = new EncodingParams();
        params.mimeType = mimeType;
        params.profile = profile;
        params.inputTimebase = inputTimebase;
        params.resolution = resolution;
        params.colorFormat = colorFormat;
        // A builder left without a data space yields DataSpaceMode.DEFAULT, so built params never
        // carry a null dataSpace.
        params.dataSpace = dataSpace != null ? dataSpace : DataSpaceMode.DEFAULT;
        params.frameRate = frameRate;
        params.captureFrameRate = captureFrameRate;
        params.iFrameInterval = iFrameInterval;
        params.bitrate = bitrate;
        return params;
    }
}
