package unnamed;

/** Base of SharedVariant; it holds no state. */
public abstract class BaseVariant {
}
