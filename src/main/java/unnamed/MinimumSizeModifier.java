/*
 * A layout modifier that enforces a minimum width and height, converted with toPixels, on a
 * wrapped child. A NaN in either field means there is no minimum on that axis. measure raises a
 * zero minimum constraint to the requested size, clamped into the range from 0 to the maximum, and
 * leaves the maximum untouched. The four intrinsic methods return the larger of the child's
 * intrinsic value and the minimum in pixels.
 */
package unnamed;

public final class MinimumSizeModifier extends ModifierNode implements MeasureNode {
    public float minWidth;
    public float minHeight;

    @Override
    public final int minIntrinsicHeight(Node node, MeasuredChild child, int i) {
        int height = child.minIntrinsicHeight(i);
        // A NaN minimum gives 0 here, so the child's own height is returned unless it is negative.
        int minPx = !Float.isNaN(this.minHeight) ? node.toPixels(this.minHeight) : 0;
        return height < minPx ? minPx : height;
    }

    // An unset minimum constraint is raised to the requested minimum size, capped at the maximum.
    @Override
    public final MeasureResult measure(MeasureContext context, MeasuredChild child, long constraints) {
        int minWidthPx;
        // Only a minimum constraint of 0 is replaced, so a non-zero minimum from the caller wins
        // even when it is smaller. For example, min 0, max 100 and a minWidth of 150 px give a
        // minWidthPx of 100.
        if (!Float.isNaN(this.minWidth) && ConstraintBits.minWidth(constraints) == 0) {
            minWidthPx = context.toPixels(this.minWidth);
            int widthLimit = ConstraintBits.maxWidth(constraints);
            // A negative pixel value is floored to 0 before it is capped at the maximum.
            if (minWidthPx < 0) {
                minWidthPx = 0;
            }
            if (minWidthPx > widthLimit) {
                minWidthPx = widthLimit;
            }
        } else {
            minWidthPx = ConstraintBits.minWidth(constraints);
        }
        int maxWidth = ConstraintBits.maxWidth(constraints);
        int minHeightPx;
        // The height follows the same rule as the width: it is applied only when the incoming
        // minimum height is 0, and it is clamped into the range from 0 to maxHeight.
        if (!Float.isNaN(this.minHeight) && ConstraintBits.minHeight(constraints) == 0) {
            minHeightPx = context.toPixels(this.minHeight);
            int heightLimit = ConstraintBits.maxHeight(constraints);
            if (minHeightPx < 0) {
                minHeightPx = 0;
            }
            if (minHeightPx > heightLimit) {
                minHeightPx = heightLimit;
            }
        } else {
            minHeightPx = ConstraintBits.minHeight(constraints);
        }
        // The maximum bounds pass through unchanged, so the child can still grow beyond the
        // enforced minimum.
        PlacedChild placeable = child.measure(ConstraintBuilder.of(minWidthPx, maxWidth, minHeightPx, ConstraintBits.maxHeight(constraints)));
        int width = placeable.width;
        // The reported size is the child's measured size, with no further clamping here.
        return context.layout(width, placeable.height, EmptyMapHolder.INSTANCE, new scope(placeable, 14));
    }

    @Override
    public final int maxIntrinsicHeight(Node node, MeasuredChild child, int i) {
        int height = child.maxIntrinsicHeight(i);
        int minPx = !Float.isNaN(this.minHeight) ? node.toPixels(this.minHeight) : 0;
        return height < minPx ? minPx : height;
    }

    @Override
    public final int minIntrinsicWidth(Node node, MeasuredChild child, int i) {
        int width = child.minIntrinsicWidth(i);
        int minPx = !Float.isNaN(this.minWidth) ? node.toPixels(this.minWidth) : 0;
        return width < minPx ? minPx : width;
    }

    @Override
    public final int maxIntrinsicWidth(Node node, MeasuredChild child, int i) {
        int width = child.maxIntrinsicWidth(i);
        int minPx = !Float.isNaN(this.minWidth) ? node.toPixels(this.minWidth) : 0;
        return width < minPx ? minPx : width;
    }
}
