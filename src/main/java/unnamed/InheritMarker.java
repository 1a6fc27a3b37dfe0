/*
 * Marker value where every instance equals every other; hashCode is a fixed value derived from
 * InheritanceMode.Inherit, so it agrees with equals.
 */
package unnamed;

public final class InheritMarker {
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InheritMarker)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(true) + HashUtil.combine(InheritanceMode.Inherit.hashCode() * 31, 29791, true);
    }
}
