package unnamed;

/** Listens to an event stream: started, a message, stopped, closed. */
public interface Listener {
    void onStarted();

    void onMessage(EventWrapper event);

    void onStopped();

    void onClosed();
}
