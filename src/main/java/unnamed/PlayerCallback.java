package unnamed;

/** Controls a playback engine: speed, start, seek, flush, output size and samples. */
public interface PlayerCallback {
    void setSpeed(float rate);

    void start();

    void seekTo(long positionMs, boolean closestSync);

    void flush();

    void postSize(int width, int height);

    void enqueue(SurfaceCallback sample);
}
