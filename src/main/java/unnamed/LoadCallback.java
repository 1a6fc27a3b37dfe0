package unnamed;

/** Sets a state once the emoji font has loaded (true) or failed (false). */
public final class LoadCallback {
    public final MutableObservableState state;
    public final Object owner;

    public LoadCallback(MutableObservableState state, Object owner) {
        this.state = state;
        this.owner = owner;
    }

    public void onLoaded(int loadState) {
        state.setValue(loadState == 1);
    }
}
