package unnamed;

/** Base of DefaultPassthrough; it holds no state. */
public abstract class DefaultBase {
}
