/*
 * Measurable that forwards density and font scale to its Node and stores per-Key float weights in
 * the node's Cache, which is created on first use. The Cache holds parallel keys, weights and
 * states arrays that share one index and the size count.
 */
package unnamed;

import java.util.Arrays;

import kotlin.collections.ArraysKt;
import unnamed.weights.Cache;
import unnamed.weights.Node;

public final class WeightTracker implements Measurable {
    public long cachedMax;
    public long cachedMin;
    public boolean dirty;
    public final Node element;

    public WeightTracker(Node node) {
        this.element = node;
        this.cachedMin = 9223372034707292159L;
        this.cachedMax = 0L;
    }

    @Override
    public float getDensity() {
        return this.element.getDensity();
    }

    @Override
    public float getFontScale() {
        return this.element.getFontScale();
    }

    public final void setWeight(Key key, float f) {
        Node node = this.element;
        Cache cache = node.cache;
        if (cache == null) {
            cache = new Cache();
            node.cache = cache;
        }
        // Linear search by Key. A miss appends the entry. A hit with a new weight overwrites it
        // and sets state 1. A hit with the same weight resets state 2 to 0 and leaves any other
        // state as it is.
        int indexOf = ArraysKt.indexOf((Key[]) cache.keys, key);
        if (indexOf < 0) {
            int i = cache.size;
            // When the arrays are full, all three double together so the indices stay aligned; for
            // example, a capacity of 4 grows to 8.
            if (i == ((Key[]) cache.keys).length) {
                int i2 = cache.size * 2;
                cache.keys = Arrays.copyOf((Key[]) cache.keys, i2);
                cache.weights = Arrays.copyOf((float[]) cache.weights, i2);
                cache.states = Arrays.copyOf((byte[]) cache.states, i2);
            }
            ((Key[]) cache.keys)[i] = key;
            ((byte[]) cache.states)[i] = (byte) 3;
            ((float[]) cache.weights)[i] = f;
            // A new entry gets state 3, and size grows only after all three arrays hold the entry.
            cache.size++;
        } else if (((float[]) cache.weights)[indexOf] != f) {
            ((float[]) cache.weights)[indexOf] = f;
            ((byte[]) cache.states)[indexOf] = 1;
        } else if (((byte[]) cache.states)[indexOf] == ((byte) 2)) {
            ((byte[]) cache.states)[indexOf] = 0;
        }
    }
}
