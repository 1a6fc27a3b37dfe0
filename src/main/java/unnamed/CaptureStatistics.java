package unnamed;

/** Counts the frames a capturer delivers, on its texture helper's thread. */
public final class CaptureStatistics {
    public Object textureHelper;
    public int frameCount;
}
