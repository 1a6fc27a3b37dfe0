package unnamed;

/** Receives the payloads a TsExtractor demultiplexes. */
public interface PayloadSink {
}
