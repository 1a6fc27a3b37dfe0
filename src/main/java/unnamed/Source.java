package unnamed;

/** A media source that can be sought; DelegatingSource hands it on. */
public interface Source {
    boolean isLoaded();

    boolean isEnded();

    SeekResult seekTo(long us);

    long getDuration();
}
