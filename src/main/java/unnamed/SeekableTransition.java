package unnamed;

/** An animated transition between states; currentState is where it stands now. */
public final class SeekableTransition {
    public Object currentState;

    public Object getCurrentState() {
        return currentState;
    }
}
