/*
 * An abstract checked exception base holding one shared handler instance created at class load.
 */
package unnamed;

public abstract class SdkException extends Exception {
    public static final org.gallarel.rustcomponents.sdk.x handler = new org.gallarel.rustcomponents.sdk.x();
}
