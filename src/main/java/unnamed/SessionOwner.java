package unnamed;

/** Owns a text-input session. */
public interface SessionOwner {
}
