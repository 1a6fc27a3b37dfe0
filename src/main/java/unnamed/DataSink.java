package unnamed;

/** Where a SinkHolder's data goes. */
public interface DataSink {
}
