package unnamed;

/** A composition wrapped for a view: its original host, lifecycle and last content. */
public final class WrappedCompositionHost {
    public final CompositionHost original;
    public boolean disposed;
    public Object lastContent;
    public LifecycleTracker addedLifecycle;

    public WrappedCompositionHost(CompositionHost original) {
        this.original = original;
    }
}
