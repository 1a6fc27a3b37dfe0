package unnamed;

import android.media.MediaCodec;

/** The crypto info of an encrypted input buffer. */
public final class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}
