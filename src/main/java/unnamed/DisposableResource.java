package unnamed;

/** A resource that is released when its owner goes. */
public interface DisposableResource {
    void release();
}
