package unnamed;

/** A second camera processor: its session and whether it runs on the main thread. */
public final class SecondaryServiceHolder {
    public VideoEncoderSession mediaHandler;
    public boolean mainThread;
}
