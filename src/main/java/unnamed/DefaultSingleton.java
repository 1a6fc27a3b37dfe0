/*
 * Offers one shared BaseSingleton instance through INSTANCE, created at class load.
 */
package unnamed;

public final class DefaultSingleton extends BaseSingleton {
    public static final DefaultSingleton INSTANCE = new DefaultSingleton();
}
