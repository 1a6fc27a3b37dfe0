/*
 * Immutable value holding six audio parameters, one of them a media type string that can never be
 * null, with equality, hashing and the text form all built from every field. The constructor
 * rejects a null mediaType, so equals and hashCode can call methods on it with no null check.
 */
package unnamed;

public final class AudioProfile {
    public final int bitrate;
    public final int channels;
    public final int codec;
    public final String mediaType;
    public final int profile;
    public final int sampleRate;

    public AudioProfile(int codec, String mediaType, int bitrate, int sampleRate, int channels, int profile) {
        this.codec = codec;
        // Checked here because equals and hashCode call mediaType methods on every use.
        if (mediaType == null) {
            throw new NullPointerException("Null mediaType");
        }
        this.mediaType = mediaType;
        this.bitrate = bitrate;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.profile = profile;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof AudioProfile) {
            final AudioProfile that = (AudioProfile) object;
            return this.codec == that.codec
                    && this.mediaType.equals(that.mediaType)
                    && this.bitrate == that.bitrate
                    && this.sampleRate == that.sampleRate
                    && this.channels == that.channels
                    && this.profile == that.profile;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor-argument order, XOR and then multiply by 1000003 at each
        // step, letting int overflow wrap. Objects that are equal always hash alike, since the
        // same six fields decide equals.
        return ((((((((((this.codec ^ 1000003) * 1000003) ^ this.mediaType.hashCode()) * 1000003) ^ this.bitrate)
                * 1000003) ^ this.sampleRate) * 1000003) ^ this.channels) * 1000003) ^ this.profile;
    }

    @Override
    public String toString() {
        return "AudioProfileProxy{codec="
                + this.codec
                + ", mediaType="
                + this.mediaType
                + ", bitrate="
                + this.bitrate
                + ", sampleRate="
                + this.sampleRate
                + ", channels="
                + this.channels
                + ", profile="
                + this.profile
                + "}";
    }
}
