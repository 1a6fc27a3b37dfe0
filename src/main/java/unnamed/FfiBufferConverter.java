/*
 * Provides one shared INSTANCE of a c0 subclass that declares no members.
 */
package unnamed;

public final class FfiBufferConverter extends org.gallarel.rustcomponents.sdk.c0 {
   public static final FfiBufferConverter INSTANCE = new FfiBufferConverter();
}
