package unnamed;

/** A reader of packetised elementary streams; payloadSize -1 means unbounded. */
public abstract class PesReader implements TsPayloadReader {
    public int state;
    public int payloadSize;
}
