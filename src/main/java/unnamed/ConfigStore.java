package unnamed;

/** The store of a component's configuration; DEFAULT is the shared one. */
public final class ConfigStore {
    public static final ConfigStore DEFAULT = new ConfigStore();
}
