package unnamed;

/** The update state a text-input session starts from. */
public final class ObjectUtilsFlow {
}
