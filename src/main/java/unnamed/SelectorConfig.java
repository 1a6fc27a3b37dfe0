package unnamed;

/** The configuration of an item selector. */
public final class SelectorConfig {
}
