/*
 * Element type for NoOpNode: create makes a fresh node and update has no state to copy. Equality
 * is identity and hashCode a constant, so only the same instance compares equal.
 */
package unnamed;

final class NoOpNodeType extends NodeElementBase {

    public static final NoOpNodeType INSTANCE = new NoOpNodeType();

    public NoOpNodeType() {
    }

    public final NodeBase create() {
        return new NoOpNode();
    }

    public final void update(NodeBase node) {
        // Only checks the node type; there is nothing to update.
        NoOpNode noOpNode = (NoOpNode) node;
    }

    @Override
    public final boolean equals(Object other) {
        return other == this;
    }

    public final int hashCode() {
        return -1929324230;
    }
}
