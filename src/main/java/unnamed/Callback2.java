package unnamed;

import kotlin.jvm.functions.Function2;

/** kotlin.jvm.functions.Function2 under the name its callers use. */
public interface Callback2 extends Function2<Object, Object, Object> {}
