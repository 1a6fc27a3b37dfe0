package unnamed;

/** Takes the new value of a text field. */
public interface ValueSink {
    void b(l07 value);
}
