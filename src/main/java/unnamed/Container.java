/*
 * Final BaseContainer subclass whose constructors either take the defaults or pass a Builder on to
 * BaseContainer.
 */
package unnamed;

public final class Container extends BaseContainer {
    public Container() {
    }

    public Container(Builder builder) {
        super(builder);
    }
}
