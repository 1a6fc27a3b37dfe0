/*
 * Passes the given cj2 straight to the yi2 constructor and adds no members.
 */
package unnamed;

public final class WrappedChannel extends yi2 {
    public WrappedChannel(cj2 channel) {
        super(channel);
    }
}
