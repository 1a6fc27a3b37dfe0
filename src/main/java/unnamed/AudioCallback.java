package unnamed;

/** A callback of an audio source. */
public final class AudioCallback {
}
