package unnamed;

public interface Defaults {
    public static final DefaultsCompanion ROOM_CONSTANTS = DefaultsCompanion.INSTANCE;

    /** AnimatedVisibility's content leaves once it is and targets PostExit (current, target). */
    public static final Callback2 DISPOSE_WHEN_EXITED = (current, target) -> current == VisibilityPhase.PostExit && target == VisibilityPhase.PostExit;

}
