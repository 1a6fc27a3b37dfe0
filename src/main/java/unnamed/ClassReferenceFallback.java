/*
 * Wraps a plain Class for use where Kotlin reflection is not available, exposing it through
 * KClassLike with equality, hash and text all based on the wrapped Class.
 */
package unnamed;

public final class ClassReferenceFallback implements KClassLike {

    public final Class type;

    public ClassReferenceFallback(Class type) {
        this.type = type;
    }

    @Override
    public final Class getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another fallback that wraps an equal Class.
        return other instanceof ClassReferenceFallback && this.type.equals(((ClassReferenceFallback) other).type);
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        return this.type.toString() + " (Kotlin reflection is not available)";
    }
}
