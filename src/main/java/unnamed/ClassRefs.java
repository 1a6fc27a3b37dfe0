package unnamed;

/** Kotlin's class reference of a Java class (Reflection.getOrCreateKotlinClass), without kotlin-reflect. */
public final class ClassRefs {
    private ClassRefs() {}

    public static ClassRef of(Class type) {
        return new ClassReferenceFallback(type);
    }
}
