package unnamed;

import kotlin.Unit;

/** Hands on kotlin.Unit (as field a). */
public final class dh7 {
    public static final Unit a = Unit.INSTANCE;

    private dh7() {}
}
