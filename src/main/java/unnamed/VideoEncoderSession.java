package unnamed;

import android.view.Surface;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** The GL session of a camera processor: its texture and the output surfaces it draws to. */
public class VideoEncoderSession {
    public final Object scope = new AtomicBoolean();
    public Object lock;
    public int mediaUploader;
    public final ArrayList surfaces = new ArrayList();

    public void registerSurface(Surface surface) {
        surfaces.add(surface);
    }

    /** Takes a session request; the GL session serves it as it comes. */
    public void handle(SessionRequest request) {
    }
}
