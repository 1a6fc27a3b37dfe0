/*
 * Base type for color spaces identified by a name, a packed model value and an id, with subclasses
 * supplying value ranges, packing, luminance and conversion. The constructor validates the name
 * and id, and equals, hashCode and toString all use these three fields.
 */
package unnamed;

public abstract class ColorSpace {
    public ColorSpace(long j, int i, String str) {
        this.name = str;
        this.model = j;
        this.id = i;
        // An empty name or an id outside -1..63 is rejected: Logger2.fail is called, and if it
        // returns, throw null raises a NullPointerException. For example, 64 and -2 fail while -1
        // and 63 pass.
        if (str.length() == 0) {
            Logger2.fail("The name of a color space cannot be null and must contain at least 1 character");
            throw null;
        } else if (i < -1 || i > 63) {
            Logger2.fail("The id must be between -1 and 63");
            throw null;
        }
    }

    public final String name;
    public final long model;
    public final int id;

    public boolean isSrgb() {
        return false;
    }

    public abstract float getMinValue(int i);

    public abstract float getMaxValue(int i);

    public abstract long packRgb(float f, float f2, float f3);

    public abstract float luminance(float f, float f2, float f3);

    public abstract long convertTo(float f, float f2, float f3, float f4, ColorSpace colorSpace);

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality requires the exact same runtime class, so two different subclasses with equal
        // fields are never equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ColorSpace colorSpace = (ColorSpace) obj;
        return this.id == colorSpace.id && this.name.equals(colorSpace.name) && ArrayHelpers.equalsModel(this.model, colorSpace.model);
    }

    @Override
    public int hashCode() {
        // Mixes name, model and id, the same fields that equals compares.
        return StringHashes.addLongHash(this.name.hashCode() * 31, 31, this.model) + this.id;
    }

    @Override
    public final String toString() {
        return this.name + " (id=" + this.id + ", model=" + ((Object) ArrayHelpers.describeModel(this.model)) + ')';
    }
}
