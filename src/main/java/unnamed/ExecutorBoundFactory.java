package unnamed;

import java.util.concurrent.Executor;

/** Makes the audio recording state that runs on an executor. */
public interface ExecutorBoundFactory {
    AudioRecordingState create(PlatformInfo platformInfo, Executor executor);
}
