package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * A function bound to a receiver, with its arguments in the order its subclasses pass them. It is a Lambda
 * rather than kotlin.jvm.internal.FunctionReferenceImpl: that one's raw kotlin.Function would clash in Java
 * with the typed function interfaces (mg2) its subclasses implement.
 */
public abstract class mh2 extends Lambda<Object> {
    /** The bound receiver, under the name the subclasses read it by. */
    public final Object Y;

    public mh2(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity);
        Y = receiver;
    }
}
