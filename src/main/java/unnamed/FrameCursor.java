/*
 * Keeps a current timestamp and moves a ByteBuffer forward by one layout stride per unit of
 * timestamp advanced, updating the stored timestamp after each move.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

// Forward-only cursor: moves the buffer position by whole strides up to the given timestamp.
public final class FrameCursor {
    public final SourceStream source;
    public final Layout layout;
    public long timestamp;
    public final Allocator allocator;

    public FrameCursor(
            final SourceStream source,
            final Layout layout,
            final Allocator allocator,
            final long timestamp
    ) {
        this.source = source;
        this.layout = layout;
        this.timestamp = timestamp;
        this.allocator = allocator;
    }

    public final void seekTo(final long timestamp, final ByteBuffer byteBuffer) {
        // Precondition: the target may equal but never precede the current timestamp.
        Checks.require(timestamp >= this.timestamp);

        // Example: current 10, target 13, stride 4 gives n = 3, so the position moves from p to p
        // + 12.
        final int n = (int) (timestamp - this.timestamp);
        ((Buffer) byteBuffer).position(byteBuffer.position() + n * this.layout.stride);
        this.timestamp = timestamp;
    }
}
