package unnamed;

/** Provides the current NodeOwner. */
public interface NodeProvider {
    NodeOwner current();
}
