package uniffi.ruma_events;

import java.nio.ByteBuffer;

/**
 * allocationSize must count every byte that write puts, because the buffer is allocated from it
 * before writing.
 */
public interface UniffiWriter {
    // Number of bytes needed to serialize the value.
    public long allocationSize(Object value);

    public void write(Object value, ByteBuffer buf);
}
