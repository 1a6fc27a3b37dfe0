/*
 * Immutable description of a vector group: name, rotation, pivot, scale, translation and clip
 * path, plus a children list that starts empty. A bit mask passed to the constructor chooses which
 * arguments are replaced with defaults.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VectorGroup {
    public VectorGroup(
            String name,
            float rotation,
            float pivotX,
            float pivotY,
            float scaleX,
            float scaleY,
            float translationX,
            float translationY,
            List clipPathData,
            int mask
    ) {
        // Bits of the mask select the defaults for omitted arguments
        if ((mask & 1) != 0) name = "";
        // Mask value 2 resets rotation to 0, 4 and 8 reset the pivots to 0, 16 and 32 reset the
        // scales to 1, 64 and 128 reset the translations to 0, and 256 sets the clip path to
        // EmptyItemList.INSTANCE. For mask 384 (256 + 128), translationY and clipPathData take
        // defaults and the passed values are ignored.
        if ((mask & 2) != 0) rotation = 0.0F;
        if ((mask & 4) != 0) pivotX = 0.0F;
        if ((mask & 8) != 0) pivotY = 0.0F;
        if ((mask & 16) != 0) scaleX = 1.0F;
        if ((mask & 32) != 0) scaleY = 1.0F;
        if ((mask & 64) != 0) translationX = 0.0F;
        if ((mask & 128) != 0) translationY = 0.0F;
        if ((mask & 256) != 0) {
            int pathDefault = VectorDefaults.defaultValue;
            clipPathData = EmptyItemList.INSTANCE;
        }
        ArrayList children = new ArrayList();
        this.name = name;
        this.rotation = rotation;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
        this.clipPathData = clipPathData;
        this.children = children;
    }

    public final String name;
    public final float rotation;
    public final float pivotX;
    public final float pivotY;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;
    public final List clipPathData;
    /**
     * The field is final but the list is mutable. Each group gets its own new ArrayList, so
     * changing one group's children never affects another group.
     */
    public final ArrayList children;
}
