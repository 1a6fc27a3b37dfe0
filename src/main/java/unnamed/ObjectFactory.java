/*
 * Interface for creating objects from a context and an int, with a shared FactoryDefaults
 * constant.
 */
package unnamed;

public interface ObjectFactory {
    public static final FactoryDefaults DEFAULT = new FactoryDefaults();

    CreatedObject create(FactoryContext context, int i);
}
