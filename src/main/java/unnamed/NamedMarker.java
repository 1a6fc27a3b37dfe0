/*
 * Pairs an integer kind with a name and prints as the name in angle brackets, so "ROOT" gives
 * <ROOT>.
 */
package unnamed;

/** A named marker object. */
public final class NamedMarker {
    public final int kind;
    public final String name;

    public NamedMarker(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    @Override
    public String toString() {
        return '<' + name + '>';
    }
}
