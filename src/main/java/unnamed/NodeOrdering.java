/*
 * Sorts layout elements shallowest first; at equal depth, identity hash codes give an arbitrary
 * but fixed order for the same objects.
 */
package unnamed;

import java.util.Comparator;

/** Orders layout nodes by depth, then identity. */
public final class NodeOrdering {
    public static final Comparator depthComparator = (a, b) -> {
        int byDepth = Integer.compare(((LayoutElement) a).depth(), ((LayoutElement) b).depth());
        return byDepth != 0 ? byDepth : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
    };

    private NodeOrdering() {
    }
}
