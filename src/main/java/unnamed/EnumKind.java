package unnamed;

import kotlinx.serialization.descriptors.SerialKind;

/** The serial kind of enums. */
public final class EnumKind {
    public static final SerialKind INSTANCE = SerialKind.ENUM.INSTANCE;

    private EnumKind() {
    }
}
