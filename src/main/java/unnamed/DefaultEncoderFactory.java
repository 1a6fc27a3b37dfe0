/*
 * Builds EncodingParams from the MIME type and resolution given at construction; the completer,
 * request and frame-rate range are not kept, and the stored dataSpace is not copied out.
 */
package unnamed;

import android.util.Range;
import android.util.Size;

/** Makes EncodingParams for an encoder without a profile. */
public final class DefaultEncoderFactory implements Supplier {
    public final String mimeType;
    public final Size resolution;
    public final EncoderDataSpace dataSpace;

    public DefaultEncoderFactory(String mimeType, SurfaceCompleter completer, EncoderDataSpace dataSpace, Size resolution,
            SessionRequest request, Range fpsRange) {
        this.mimeType = mimeType;
        this.resolution = resolution;
        this.dataSpace = dataSpace;
    }

    @Override
    public Object get() {
        // Each call returns a new object; unset fields keep their defaults, such as
        // DataSpaceMode.DEFAULT.
        EncodingParams params = new EncodingParams();
        params.mimeType = mimeType;
        params.resolution = resolution;
        return params;
    }
}
