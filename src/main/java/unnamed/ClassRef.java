package unnamed;

/** A class reference, as Kotlin's KClass stands for a class without kotlin-reflect. */
public interface ClassRef {
    Class getType();

    default String simpleName() {
        return getType().getSimpleName();
    }
}
