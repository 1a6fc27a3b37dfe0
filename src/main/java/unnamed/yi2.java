package unnamed;

/** Base of WrappedChannel: a wrapper around a channel. */
public class yi2 {
    public yi2(cj2 channel) {
    }
}
