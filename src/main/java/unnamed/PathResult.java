package unnamed;

import java.util.List;

/** The group path to a value in a composition, and whether the composition is active. */
public final class PathResult {
    public final List path;
    public final boolean active;

    public PathResult(List path, boolean active) {
        this.path = path;
        this.active = active;
    }
}
