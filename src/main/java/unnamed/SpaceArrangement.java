/*
 * Lays out item sizes along an axis of length i, writing each item's start into positions with a
 * fixed spacing between neighbours. No item is placed so that it runs past i, and gaps shrink when
 * space runs out. Any space left over becomes a shared offset, chosen from the alignment's variant
 * and the layout direction. arrange forwards to arrangeInDirection with left-to-right direction,
 * and getSpacing reports the stored spacing.
 */
package unnamed;

public final class SpaceArrangement implements HasSpacing, Arranger {
    public final float spacing;
    public final boolean reverse;
    public final Logger2 alignment;
    public final float totalSpacing;

    public SpaceArrangement(float f, boolean z, Logger2 logger2) {
        this.spacing = f;
        this.reverse = z;
        this.alignment = logger2;
        this.totalSpacing = f;
    }

    @Override
    public final float getSpacing() {
        return this.totalSpacing;
    }

    // Places the items one after another with the spacing between them,
    // then shifts all of them by the alignment's share of the free space.
    @Override
    public final void arrangeInDirection(Measurable measurable, int i, int[] sizes, LayoutDir direction, int[] positions) {
        if (sizes.length == 0) {
            return;
        }
        int spacingPx = measurable.toPixels(this.spacing);
        // Mirrored placement, meaning reverse combined with right-to-left, fills from the end of
        // the axis backwards, and i tracks the space still free before the last placed item.
        boolean mirrored = this.reverse && direction == LayoutDir.Rtl;
        int free;
        if (mirrored) {
            int lastGap = 0;
            for (int index = 0; index < sizes.length; index++) {
                // For example, with i 100, sizes 30 and 30 and spacing 10: the first item goes at
                // 70 and i becomes 60, the second goes at 30 and i becomes 20, and free is 20 + 10
                // = 30.
                positions[index] = Math.max(0, i - sizes[index]);
                lastGap = Math.min(spacingPx, positions[index]);
                i = positions[index] - lastGap;
            }
            free = i + lastGap;
        } else {
            int end = 0;
            int lastGap = 0;
            int index = 0;
            for (int size : sizes) {
                // Using the same example forwards: the items go at 0 and 40, end reaches 80, and
                // free is 100 − (80 − 10) = 30.
                positions[index] = Math.min(end, i - size);
                lastGap = Math.min(spacingPx, i - positions[index] - size);
                end = positions[index] + size + lastGap;
                index++;
            }
            // The trailing gap is subtracted so that only the gaps between items count as used
            // space.
            free = i - (end - lastGap);
        }
        if (free > 0) {
            int offset;
            switch (this.alignment.variant) {
                case 6:
                    // Variant 6 shifts by half the free space, so a free space of 30 gives an
                    // offset of 15.
                    offset = Math.round((1.0f + 0.0f) * ((free + 0) / 2.0f));
                    break;
                default:
                    // Otherwise, left-to-right gives 0 and right-to-left gives the whole free
                    // space, so a free space of 30 gives 0 or 30.
                    offset = Math.round((1.0f + (direction == LayoutDir.Ltr ? -1.0f : 1.0f)) * (free / 2.0f));
                    break;
            }
            if (mirrored) {
                // Mirrored items already sit at the end, so the free space is taken back. For
                // example, the right-to-left default of 30 becomes 0, and variant 6 becomes 15 −
                // 30 = −15.
                offset -= free;
            }
            if (offset != 0) {
                int length = positions.length;
                for (int k = 0; k < length; k++) {
                    positions[k] = positions[k] + offset;
                }
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SpaceArrangement) && DpValues.equal(this.spacing, ((SpaceArrangement) obj).spacing) && this.reverse == ((SpaceArrangement) obj).reverse && this.alignment.equals(((SpaceArrangement) obj).alignment);
    }

    @Override
    public final int hashCode() {
        int hash = HashSteps.addBoolean(Float.hashCode(this.spacing) * 31, 31, this.reverse);
        return this.alignment.hashCode() + hash;
    }

    @Override
    public final void arrange(Measurable measureScope, int i, int[] sizes, int[] outPosition) {
        arrangeInDirection(measureScope, i, sizes, LayoutDir.Ltr, outPosition);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(this.reverse ? "" : "Absolute");
        sb.append("");
        sb.append((Object) DpValues.describe(this.spacing));
        sb.append(", ");
        sb.append(this.alignment);
        sb.append(')');
        return sb.toString();
    }
}
