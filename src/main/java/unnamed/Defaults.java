package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonElement;

public interface Defaults {
    public static final DefaultsCompanion ROOM_CONSTANTS = DefaultsCompanion.INSTANCE;

    /** AnimatedVisibility's content leaves once it is and targets PostExit (current, target). */
    public static final Callback2 DISPOSE_WHEN_EXITED = (current, target) -> current == VisibilityPhase.PostExit && target == VisibilityPhase.PostExit;

    /** A fling's consumer that ignores what it is given (FloatAnimationSpec.animate). */
    public static final FloatConsumer noOpConsumer = value -> null;

    /** A fling's exponential decay (Compose's default friction). */
    public static final DecaySpec decaySpec = new DecaySpec(4.2f);

    /** The JSON element deserializer, which reads any JSON value as it stands (ActionTask kind 28). */
    public static final KSerializer INSTANCE = JsonElement.Companion.serializer();

}
