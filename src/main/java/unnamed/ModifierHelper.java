/*
 * Static helpers that append one element to a modifier chain: attach adds an AttachedElement with
 * the given properties and merge flag, and minSize adds a SizeElement carrying minimum sizes.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ModifierHelper {
    public static final AtomicInteger counter = new AtomicInteger(0);

    public static final Dispatcher2 attach(Dispatcher2 modifier, boolean merge, Listener2 properties) {
        return modifier.combine(new AttachedElement(properties, merge));
    }

    /** defaultMinSize(minWidth, minHeight). */
    public static final Dispatcher2 minSize(Dispatcher2 modifier, float minWidth, float minHeight) {
        return modifier.then(new SizeElement(Float.NaN, Float.NaN, false, false, minWidth, minHeight));
    }
}
