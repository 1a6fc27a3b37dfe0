/*
 * Holds a graphics layer's properties, starting from unit scale and full alpha, and tracks which
 * of them changed. Each setter writes only when the new value differs, then ORs that property's
 * own bit into dirtyFlags, so setting the same value again marks nothing. Nothing here clears
 * dirtyFlags. Rotation and compositingStrategy have no setter, so writing them marks no bit.
 */
package unnamed;

/** The properties of a graphics layer; each change sets its bit in dirtyFlags. */
public final class LayerScope {
    /**
     * Bits in use: 0x1 scaleX, 0x2 scaleY, 0x4 alpha, 0x8 and 0x10 translation, 0x20 elevation,
     * 0x40 and 0x80 shadow colors, 0x1000 origin, 0x2000 shape, 0x4000 clip. For example,
     * setScaleX(2f) then setAlpha(0.5f) leaves 0x5, and a second setScaleX(2f) keeps it at 0x5.
     */
    public int dirtyFlags;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float alpha = 1f;
    public float translationX;
    public float translationY;
    public float shadowElevation;
    public float rotation;
    public long transformOrigin;
    public Object shape;
    public boolean clip;
    public long ambientShadowColor;
    public long spotShadowColor;
    public int compositingStrategy;

    public void setScaleX(float value) {
        // A NaN value always counts as a change, since NaN != NaN.
        if (scaleX != value) {
            dirtyFlags |= 0x1;
            scaleX = value;
        }
    }

    public void setScaleY(float value) {
        if (scaleY != value) {
            dirtyFlags |= 0x2;
            scaleY = value;
        }
    }

    public void setAlpha(float value) {
        if (alpha != value) {
            dirtyFlags |= 0x4;
            alpha = value;
        }
    }

    public void setTranslationX(float value) {
        if (translationX != value) {
            dirtyFlags |= 0x8;
            translationX = value;
        }
    }

    public void setTranslationY(float value) {
        if (translationY != value) {
            dirtyFlags |= 0x10;
            translationY = value;
        }
    }

    public void setShadowElevation(float value) {
        if (shadowElevation != value) {
            dirtyFlags |= 0x20;
            shadowElevation = value;
        }
    }

    public void setAmbientShadowColor(long value) {
        if (ambientShadowColor != value) {
            dirtyFlags |= 0x40;
            ambientShadowColor = value;
        }
    }

    public void setSpotShadowColor(long value) {
        if (spotShadowColor != value) {
            dirtyFlags |= 0x80;
            spotShadowColor = value;
        }
    }

    public void setTransformOrigin(long value) {
        if (transformOrigin != value) {
            dirtyFlags |= 0x1000;
            transformOrigin = value;
        }
    }

    public void setShape(Object value) {
        // Shapes are compared by reference, so an equal but distinct shape object still sets
        // 0x2000.
        if (shape != value) {
            dirtyFlags |= 0x2000;
            shape = value;
        }
    }

    public void setClip(boolean value) {
        if (clip != value) {
            dirtyFlags |= 0x4000;
            clip = value;
        }
    }
}
