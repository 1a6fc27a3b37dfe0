package unnamed;

/** Reads the payloads of the packets of one PID. flags: 1 payload unit start, 2 random access. */
public interface TsPayloadReader {
    void seek();

    void consume(int flags, ParsableByteArray data);
}
