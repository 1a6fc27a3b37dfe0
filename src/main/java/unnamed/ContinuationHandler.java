/*
 * Exposes one shared INSTANCE of rt2 and adds no members.
 */
package unnamed;

public final class ContinuationHandler extends rt2 {
    public static final ContinuationHandler INSTANCE = new ContinuationHandler();
}
