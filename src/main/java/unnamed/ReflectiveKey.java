package unnamed;

import java.io.Serializable;

/**
 * Serializable key built from reflective details: an optional value, its class, a name, a
 * signature, a kind and an index. Equality and hashing cover all seven fields. valueType, name and
 * signature must be non-null, because equals and hashCode call methods on them directly.
 */
public class ReflectiveKey implements Keyed, Serializable {

    public final Object value;
    public final Class valueType;
    public final String name;
    public final String signature;
    public final boolean flag;
    public final int kind;
    public final int index;

    public ReflectiveKey(int kind, int rawIndex, Class valueType, Object value, String name, String signature) {
        super();
        this.value = value;
        this.valueType = valueType;
        this.name = name;
        this.signature = signature;
        // Always false here, but equals and hashCode still include it.
        this.flag = false;
        this.kind = kind;
        // The arithmetic shift drops the lowest bit of rawIndex, so 7 becomes 3, 6 also becomes 3,
        // and -1 stays -1.
        this.index = rawIndex >> 1;
    }

    @Override
    public final int getKind() {
        return this.kind;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ReflectiveKey) {
            ReflectiveKey that = (ReflectiveKey) other;
            // Primitive fields are compared first and cheaply. Only value is compared null-safely,
            // and the other references must not be null.
            if (this.flag == that.flag
                    && this.kind == that.kind
                    && this.index == that.index
                    && CallRenderUtils.equalsNullSafe(this.value, that.value)
                    && this.valueType.equals(that.valueType)
                    && this.name.equals(that.name)
                    && this.signature.equals(that.signature)
            ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null value adds 0, and 1231 and 1237 are the same constants Boolean.hashCode uses for
        // true and false.
        int valueHash = this.value != null ? this.value.hashCode() : 0;
        int result = valueHash * 31 + this.valueType.hashCode();
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.signature.hashCode();
        result = result * 31 + (this.flag ? 1231 : 1237);
        result = result * 31 + this.kind;
        result = result * 31 + this.index;
        return result;
    }

    @Override
    public final String toString() {
        ToStringHelper.INSTANCE.getClass();
        // The text form is produced by KeyedRenderer.describe rather than assembled from the
        // fields here.
        return KeyedRenderer.describe(this);
    }
}
