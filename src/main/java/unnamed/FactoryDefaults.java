package unnamed;

/** The default an ObjectFactory names. */
public final class FactoryDefaults {
}
