/*
 * Holds one shared instance of a subclass that adds no members to c0.
 */
package unnamed;

public final class EmptyBuffer extends org.gallarel.rustcomponents.sdk.c0 {

    public static final EmptyBuffer INSTANCE = new EmptyBuffer();
}
