package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

/** A transition and the state it is heading for. */
public final class TransitionStates {
    public final SeekableTransition transition;
    public final MutableStateFlow targetState;

    public TransitionStates(SeekableTransition transition, MutableStateFlow targetState) {
        this.transition = transition;
        this.targetState = targetState;
    }
}
