package unnamed;

import java.util.ArrayList;

/** A lifecycle's state and the observers told of it. */
public final class ObserverRegistry {
    public LifecycleState state = LifecycleState.INITIALIZED;
    public final ArrayList observers = new ArrayList();

    public void addObserver(Object observer) {
        observers.add(observer);
    }
}
