package unnamed;

/** A call-audio endpoint; type 1 earpiece, 2 Bluetooth, 4 speaker. */
public final class AudioEndpoint {
    public final int type;

    public AudioEndpoint(int type) {
        this.type = type;
    }
}
