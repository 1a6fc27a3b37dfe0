package unnamed;

/** Base of DefaultSingleton; it holds no state. */
public abstract class BaseSingleton {
}
