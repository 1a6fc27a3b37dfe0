/*
 * Loads the sun.misc.Unsafe instance once, at class initialization, by running UnsafeFieldFinder
 * as a privileged action.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

/** The Unsafe instance, found by UnsafeFieldFinder. */
public final class UnsafeAccess {
    public static final Unsafe UNSAFE;

    static {
        try {
            UNSAFE = (Unsafe) AccessController.doPrivileged(new UnsafeFieldFinder(0));
        } catch (PrivilegedActionException e) {
            // The finder's underlying cause is rethrown as an initializer error.
            throw new ExceptionInInitializerError(e.getCause());
        }
    }

    private UnsafeAccess() {
    }
}
