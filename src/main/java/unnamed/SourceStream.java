package unnamed;

/** The stream a FrameCursor reads. */
public interface SourceStream {
}
