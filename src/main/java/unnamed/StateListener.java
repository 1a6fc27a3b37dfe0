package unnamed;

/** Listens to a source's state. */
public final class StateListener {
}
