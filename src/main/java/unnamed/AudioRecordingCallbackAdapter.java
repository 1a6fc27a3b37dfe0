package unnamed;

import android.media.AudioManager;

/** Tells an audio stream's recording callback of recording changes. */
public final class AudioRecordingCallbackAdapter extends AudioManager.AudioRecordingCallback {
    public final AudioStreamState stream;

    public AudioRecordingCallbackAdapter(AudioStreamState stream) {
        this.stream = stream;
    }
}
