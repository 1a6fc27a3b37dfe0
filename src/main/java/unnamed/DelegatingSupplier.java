/*
 * Supplier whose get() returns whatever the Supplier currently held in delegate returns.
 */
package unnamed;

public final class DelegatingSupplier implements Supplier {
    public static final ErrorThrower DEFAULT_FACTORY = new ErrorThrower(1);
    public static final ValueSupplier DEFAULT_SUPPLIER = new SdkBridge(6);
    /**
     * Volatile, so get() sees a delegate that another thread swapped in.
     */
    public volatile Supplier delegate;
    public ErrorThrower factory;

    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
