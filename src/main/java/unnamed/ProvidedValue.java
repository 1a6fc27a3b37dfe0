package unnamed;

/** A value handed out by a provider as is. */
public final class ProvidedValue {
}
