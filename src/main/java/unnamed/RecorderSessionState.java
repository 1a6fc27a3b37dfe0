package unnamed;

/** A recorder's session: the recording in progress, its pending data and error. */
public abstract class RecorderSessionState {
    public Object activeRecording;
    public Object pendingData;
    public int pendingError;
    public SessionState sessionState;

    public abstract void finalizeRecording(int error);
}
