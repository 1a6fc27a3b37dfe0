package unnamed;

/** Owns an event callback. */
public interface CallbackOwner {
}
