package unnamed;

import java.util.concurrent.ExecutorService;

/** The executor audio tracks are released on, shared while releases are pending. */
public final class AudioTrackReleasePool {
    public static final Object lock = new Object();
    public static int pendingReleases;
    public static ExecutorService executor;

    private AudioTrackReleasePool() {
    }
}
