package unnamed;

/** Receives the lifecycle and messages of an event stream; enabled while it wants them. */
public abstract class EventCallback {
    public CallbackOwner owner;
    public boolean enabled;

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onMessage(EventData event);

    public abstract void onClose(EventData event);
}
