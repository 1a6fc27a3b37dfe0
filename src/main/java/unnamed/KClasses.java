package unnamed;

import kotlin.jvm.internal.Reflection;

/** The Kotlin class of a Java class. */
public final class KClasses {
    private KClasses() {
    }

    public static Object of(Class type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
