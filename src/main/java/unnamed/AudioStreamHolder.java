package unnamed;

/** Holds an audio stream's state. */
public final class AudioStreamHolder {
    public final AudioStreamState state;

    public AudioStreamHolder(AudioStreamState state) {
        this.state = state;
    }
}
