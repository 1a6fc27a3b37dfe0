package unnamed;

/** Observes a tracked state. */
public interface StateObserver {
}
