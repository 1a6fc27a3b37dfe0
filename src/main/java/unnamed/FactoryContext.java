package unnamed;

/** What an ObjectFactory creates from. */
public interface FactoryContext {
}
