package unnamed;

/** Iterates the elements a channel receives. */
public final class u40 {
    public final z40 channel;

    public u40(z40 channel) {
        this.channel = channel;
    }
}
