package unnamed;

/** Holds the executor recording callbacks run on. */
public final class RecordingExecutorHolder {
}
