package unnamed;

import kotlin.Unit;

/** Hands on kotlin.Unit under the name its callers use. */
public final class UnitResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitResult() {}
}
