package unnamed;

/** Gives out the buffers a FrameCursor fills. */
public interface Allocator {
}
