package unnamed;

/** The recorder an audio source feeds. */
public interface RecordingBackend {
}
