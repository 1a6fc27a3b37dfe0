package unnamed;

import kotlin.jvm.functions.Function1;

/** What a focus target does when focus enters or leaves it. */
public final class FocusHandlers {
    public final Function1 enter;
    public final Function1 exit;

    public FocusHandlers(Function1 enter, Function1 exit) {
        this.enter = enter;
        this.exit = exit;
    }
}
