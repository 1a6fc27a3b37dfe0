/*
 * Immutable description of a transition built from optional fade and size-change data, a hold flag
 * and a map of effects. The masked constructor fills in defaults before delegating to the full
 * constructor. Equality, hashing and toString all work over the stored fields.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TransitionData {
    public final FadeData fade;
    public final ChangeSizeData changeSize;
    public final boolean hold;
    public final Map effectsMap;

    // Each set bit of mask replaces the matching argument with its default value.
    public TransitionData(
            FadeData fade,
            ChangeSizeData changeSize,
            Object slide,
            LinkedHashMap effectsMap,
            int mask
    ) {
        // Bit 1 clears fade, 4 clears changeSize, 8 clears slide and 64 swaps in
        // BlankMap.INSTANCE. hold is true unless bit 32 is set. Example: mask 33 gives a null
        // fade, hold false, and the other arguments as passed.
        this((mask & 1) != 0 ? null : fade, (mask & 4) != 0 ? null : changeSize, (mask & 8) != 0 ? null : slide, (mask & 32) == 0, (mask & 64) != 0 ? BlankMap.INSTANCE : effectsMap);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TransitionData)) {
            return false;
        } else {
            TransitionData that = (TransitionData) other;
            if (!ObjectUtils.equalsNullSafe((Object) this.fade, (Object) that.fade)) {
                return false;
            } else if (!ObjectUtils.equalsNullSafe((Object) this.changeSize, (Object) that.changeSize)) {
                return false;
            } else if (!ObjectUtils.equalsNullSafe(null, null)) {
                return false;
            } else {
                // hold is compared before the effects map, which is checked last and null-safely.
                return this.hold != that.hold ? false : ObjectUtils.equalsNullSafe((Object) this.effectsMap, (Object) that.effectsMap);
            }
        }
    }

    @Override
    public final int hashCode() {
        FadeData fade = this.fade;
        // A null field contributes 0. fadeHash is multiplied again by 31^3 below, so fade is
        // weighted by 31^5 and changeSize by 31^3.
        int fadeHash = (fade == null ? 0 : fade.hashCode()) * 31 * 31;
        ChangeSizeData changeSize = this.changeSize;
        int sizeHash = (fadeHash + (changeSize == null ? 0 : changeSize.hashCode())) * 31 * 31 * 31;
        boolean hold = this.hold;
        // Unlike equals, this requires a non-null effectsMap. Example: with null fade and
        // changeSize, sizeHash is 0, so the result is effectsMap.hashCode() +
        // HashCodes.mixBoolean(0, 31, hold).
        return this.effectsMap.hashCode() + HashCodes.mixBoolean(sizeHash, 31, hold);
    }

    @Override
    public final String toString() {
        return "TransitionData(fade=" + this.fade + ", slide=" + null + ", changeSize=" + this.changeSize + ", scale=" + null + ", veil=" + null + ", hold=" + this.hold + ", effectsMap=" + this.effectsMap + ')';
    }

    public TransitionData(
            FadeData fade,
            ChangeSizeData changeSize,
            Object slide,
            boolean hold,
            Map effectsMap
    ) {
        this.fade = fade;
        this.changeSize = changeSize;
        this.hold = hold;
        this.effectsMap = effectsMap;
    }
}
