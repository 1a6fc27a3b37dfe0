package unnamed;

/** A lifecycle: its state and its observers. */
public final class LifecycleTracker {
    public LifecycleState state = LifecycleState.INITIALIZED;
    public final java.util.ArrayList observers = new java.util.ArrayList();

    public void addObserver(Object observer) {
        observers.add(observer);
    }
}
