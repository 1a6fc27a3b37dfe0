package unnamed;

/** Registers the audio callbacks of a listener, by id. */
public interface AudioDispatcher {
    void register(Integer id, ListenerRef listener, AudioCallback callback);
}
