/*
 * Stateless factory shared through INSTANCE. It builds a new FocusableSemantics node on each
 * createNode call, and bindNode leaves the node unchanged.
 */
package unnamed;

final class SingletonNodeFactory extends NodeFactory {
    public static final SingletonNodeFactory INSTANCE = new SingletonNodeFactory();

    public SingletonNodeFactory() {
    }

    @Override
    public final ModifierNode createNode() {
        return new FocusableSemantics();
    }

    @Override
    public final boolean equals(final Object o) {
        // Equality is identity and the hash is a fixed constant, so every use of the shared
        // instance compares equal.
        return o == this;
    }

    @Override
    public final void bindNode(final ModifierNode node) {
        // The cast throws ClassCastException for any other node type; no state is copied into the
        // node.
        final FocusableSemantics semantics = (FocusableSemantics) node;
    }

    @Override
    public final int hashCode() {
        return -659549572;
    }
}
