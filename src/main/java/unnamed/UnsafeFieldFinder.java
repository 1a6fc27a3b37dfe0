/*
 * Runs as a PrivilegedExceptionAction whose run scans the fields Unsafe declares in the order
 * reflection reports them. It makes each field accessible and returns the first whose static value
 * is an Unsafe. mode is fixed per instance and only changes how the end of an unsuccessful scan is
 * handled.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/**
 * Finds the Unsafe instance among Unsafe's own fields; mode 0 fails when none is found,
 * the other modes return null instead.
 */
public final class UnsafeFieldFinder implements PrivilegedExceptionAction {
    public final int mode;

    public UnsafeFieldFinder(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        int mode = this.mode;

        Object instance;
        if (mode == 0) {
            Field[] fields = Unsafe.class.getDeclaredFields();
            int count = fields.length;

            for (int index = 0; index < count; ++index) {
                Field field = fields[index];
                // setAccessible must come before get, or a non-public field throws
                // IllegalAccessException, which run declares. get(null) suits static fields only,
                // and a non-static field reached first would throw NullPointerException.
                field.setAccessible(true);
                Object value = field.get((Object) null);
                if (Unsafe.class.isInstance(value)) {
                    return Unsafe.class.cast(value);
                }
            }

            // NoSuchFieldError is an Error, so callers catching only exceptions see it propagate,
            // unlike the null returned by the other modes.
            throw new NoSuchFieldError("the Unsafe");
        } else if (mode == 1) {
            Field[] fields = Unsafe.class.getDeclaredFields();
            int count = fields.length;

            for (int index = 0; index < count; ++index) {
                Field field = fields[index];
                field.setAccessible(true);
                instance = field.get((Object) null);
                if (Unsafe.class.isInstance(instance)) {
                    return Unsafe.class.cast(instance);
                }
            }
            return null;
        } else {
            // Any mode other than 0 or 1 lands here; breaking out of the loop and returning
            // instance yields the same value that mode 1 would.
            Field[] fields = Unsafe.class.getDeclaredFields();
            int count = fields.length;
            instance = null;

            for (int index = 0; index < count; ++index) {
                Field field = fields[index];
                field.setAccessible(true);
                Object value = field.get((Object) null);
                if (Unsafe.class.isInstance(value)) {
                    instance = Unsafe.class.cast(value);
                    break;
                }
            }

            return instance;
        }
    }
}
