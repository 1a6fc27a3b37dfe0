package unnamed;

public final class CallbackAdapter extends EventCallback {

    /**
     * Forwards lifecycle events to listener. enabled starts out false.
     */
    public CallbackAdapter(Listener listener, CallbackOwner owner) {
        this.listener = listener;
        this.owner = owner;
        this.enabled = false;
    }

    @Override
    public final void onStart() {
        this.listener.onStarted();
    }

    @Override
    public final void onStop() {
        this.listener.onStopped();
    }

    @Override
    public final void onMessage(EventData event) {
        // Messages are wrapped in EventWrapper before delivery. onClose drops its event and only
        // signals the close.
        EventWrapper call = new EventWrapper(event);
        this.listener.onMessage(call);
    }

    @Override
    public final void onClose(EventData event) {
        this.listener.onClosed();
    }

    public final Listener listener;

    public int kind;
    public Object target;

    /** The callback of a future, for a target; kind picks the variant. It has no listener. */
    public CallbackAdapter(int kind, Object target) {
        this.listener = null;
        this.kind = kind;
        this.target = target;
    }

    /** Hands a built request and its callback to the camera; there is no camera to take it here. */
    public final void dispatch(Object request, Object callback) {
    }
}
