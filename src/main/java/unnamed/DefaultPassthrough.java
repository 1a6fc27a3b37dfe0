/*
 * Single shared instance of DefaultBase that adds no behaviour of its own.
 */
package unnamed;

public final class DefaultPassthrough extends DefaultBase {

    public static final DefaultPassthrough INSTANCE = new DefaultPassthrough();

}
