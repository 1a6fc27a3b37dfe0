/*
 * Stores a keyboard type code and an IME action code and turns them into tv2 text field options.
 * The constructor's mask i3 replaces arguments with unset markers: bit 4 forces keyboardType to 0,
 * and bit 8 forces imeAction to -1.
 */
package unnamed;

public final class KeyboardOptions {

    /**
     * Mask 127 sets both bits 4 and 8, so DEFAULT holds keyboardType 0 and imeAction -1.
     */
    public static final KeyboardOptions DEFAULT = new KeyboardOptions(
        0,
        0,
        127
    );

    public final int keyboardType;
    public final int imeAction;

    public KeyboardOptions(
        int keyboardType,
        int imeAction,
        int i3
    ) {

        keyboardType = (i3 & 4) != 0 ? 0 : keyboardType;
        imeAction = (i3 & 8) != 0 ? -1 : imeAction;
        this.keyboardType = keyboardType;
        this.imeAction = imeAction;
    }

    public final tv2 toTextFieldOptions(boolean singleLine) {
        final Object defaultImpl = tv2.g;

        j83 type = new j83(keyboardType);
        // A keyboard type of 0 counts as unset and resolves to 1. An IME action of -1 is handled
        // the same way further down.
        if (keyboardType == 0) {
            type = null;
        }
        final int resolvedType = type != null ? type.a : 1;

        sv2 action = new sv2(imeAction);
        if (imeAction == -1) {
            action = null;
        }
        final int resolvedAction = action != null ? action.a : 1;

        return new tv2(
            singleLine,
            0,
            true,
            resolvedType,
            resolvedAction,
            tr3.Z
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof KeyboardOptions)) {
            return false;
        }

        final KeyboardOptions o = (KeyboardOptions) other;

        if (keyboardType != o.keyboardType) {
            return false;
        }

        return imeAction == o.imeAction;
    }

    @Override
   public final int hashCode() {
        // Only the two fields compared in equals feed the hash, so equal options hash alike. The
        // multipliers are 961, 31 and 29791, which is 31 cubed.
        int hashCode = Integer.hashCode(-1) * 961;
        hashCode = k83.a(keyboardType, hashCode, 31);
        return k83.a(imeAction, hashCode, 29791);
    }

    @Override
    public final String toString() {
        // Properties that this class does not store are printed as fixed placeholder text.
        return "KeyboardOptions(capitalization=Unspecified, autoCorrectEnabled=null, keyboardType=" + j83.a(keyboardType)
                + ", imeAction=" + sv2.a(imeAction) + ", platformImeOptions=null, showKeyboardOnFocus=null, hintLocales=null)";
    }
}
