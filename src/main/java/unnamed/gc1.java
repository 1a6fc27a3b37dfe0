package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.StateFlow;

/** Another name of {@link CoroutineLaunchKt}: S is its launch; q is the composition's collectAsState. */
public final class gc1 extends CoroutineLaunchKt {
    private gc1() {}

    public static Job S(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return launch(scope, context, block, defaults);
    }

    public static MutableValue q(Object flow, Composer composer) {
        return Effects.collectAsState((StateFlow) flow, composer);
    }
}
