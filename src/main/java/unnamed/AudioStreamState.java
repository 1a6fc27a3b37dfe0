package unnamed;

import android.media.AudioRecord;

import java.util.concurrent.atomic.AtomicBoolean;

/** An audio stream over an AudioRecord, with its recording callback. */
public abstract class AudioStreamState {
    public final AtomicBoolean started = new AtomicBoolean();
    public AudioRecord recorder;
    public RecordingCallbackHolder recordingCallback;
    public RecordingExecutorHolder recordingExecutor;
    public AudioRecordingCallbackAdapter recordingAdapter;

    public abstract void prepare();
}
