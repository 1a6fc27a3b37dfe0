package unnamed;

import android.content.Context;
import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicBoolean;

/** A silent looping audio track that keeps communication audio routed while active. */
public final class AudioTrackWorkaround {
    public final Context context;
    public final AtomicBoolean active = new AtomicBoolean();
    public AudioTrack track;

    public AudioTrackWorkaround(Context context) {
        this.context = context;
    }
}
