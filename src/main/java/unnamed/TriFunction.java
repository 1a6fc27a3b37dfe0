package unnamed;

import kotlin.jvm.functions.Function3;

/** kotlin.jvm.functions.Function3 under the name its callers use. */
public interface TriFunction extends Function3<Object, Object, Object, Object> {}
