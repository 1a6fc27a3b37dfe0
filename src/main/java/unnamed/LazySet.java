package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects the values of a set of suppliers on the first call to {@link #get()}.
 */
public final class LazySet implements Supplier {
    /**
     * The suppliers whose values are collected; cleared once they have been collected.
     */
    public volatile Set providers;

    /**
     * The collected values; {@code null} until the first call to {@link #get()}.
     */
    public volatile Set lazyInstances;

    @Override
    public final Object get() {
        // Checked again inside the lock so only the first caller collects values; later callers
        // skip locking after the volatile read.
        if (lazyInstances == null)
            synchronized (this) {
                if (lazyInstances == null) {
                    Set<Object> instances = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    synchronized (this) {
                        for (Supplier provider : (Set<Supplier>) providers) {
                            // Duplicate values collapse into one; a null value throws
                            // NullPointerException because ConcurrentHashMap rejects null keys.
                            instances.add(provider.get());
                        }
                        lazyInstances = instances;
                        providers = null;
                    }
                }
            }

        // Callers get a read-only view of the collected values.
        return Collections.unmodifiableSet(lazyInstances);
    }

}
