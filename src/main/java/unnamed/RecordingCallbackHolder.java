package unnamed;

/** The recording callback of an audio stream. */
public final class RecordingCallbackHolder {
}
