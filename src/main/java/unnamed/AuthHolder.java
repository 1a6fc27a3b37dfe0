package unnamed;

/** A native object that is released, then destroyed, when its owner is done. */
public interface AuthHolder {
    void release();

    void destroy();
}
