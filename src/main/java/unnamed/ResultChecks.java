package unnamed;

import kotlin.ResultKt;

/** kotlin.ResultKt.throwOnFailure under the name its callers use. */
public final class ResultChecks {
    private ResultChecks() {}

    /** Throws the exception of a failed kotlin.Result value; any other value passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The value a failed kotlin.Result holds (what throwOnFailure throws from). */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
