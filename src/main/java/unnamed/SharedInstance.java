/*
 * Single shared instance, created when the class loads, adding nothing to Base83.
 */
package unnamed;

public final class SharedInstance extends Base83 {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
