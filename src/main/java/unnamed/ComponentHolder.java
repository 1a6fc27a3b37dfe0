/*
 * Keeps the config source given at construction; the delegate, parent and holder fields start null
 * and stay open for assignment.
 */
package unnamed;

public final class ComponentHolder implements ComponentContract {
    public final ConfigSource config;
    public ConfigStore delegate;
    public ComponentHolder parent;
    public ValueHolder holder;

    public ComponentHolder(ConfigSource config) {
        this.config = config;
        ConfigStore.DEFAULT.getClass();
    }
}
