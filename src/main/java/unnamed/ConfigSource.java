package unnamed;

import java.lang.reflect.Method;

/** Maps screen positions to local ones; also caches the reflective SystemProperties lookup. */
public abstract class ConfigSource {
    public static Class systemPropertiesClass;
    public static Method getBooleanMethod;

    public abstract long toLocal(long positionOnScreen);

    public abstract Object getFocusOwner();
}
