package unnamed;

/** An observer of the lifecycle its registry tracks. */
public final class LifecycleObserverHolder {
    public final ObserverRegistry registry;

    public LifecycleObserverHolder(ObserverRegistry registry) {
        this.registry = registry;
    }
}
