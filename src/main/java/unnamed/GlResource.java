package unnamed;

/** A GL object that is released on the GL thread. */
public interface GlResource {
    void release();
}
