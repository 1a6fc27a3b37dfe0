/*
 * Forwards isLoaded, isEnded, seekTo and getDuration to the wrapped delegate; the first two are
 * final, while subclasses may override seeking and duration.
 */
package unnamed;

/**
 * A {@link Source} that delegates to another {@link Source}.
 */
public abstract class DelegatingSource implements Source {

    public final Source delegate;

    public DelegatingSource(Source delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isLoaded() {
        return delegate.isLoaded();
    }

    @Override
    public final boolean isEnded() {
        return delegate.isEnded();
    }

    @Override
    public SeekResult seekTo(long us) {
        return delegate.seekTo(us);
    }

    @Override
    public long getDuration() {
        return delegate.getDuration();
    }

}
