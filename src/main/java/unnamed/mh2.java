package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** kotlin.jvm.internal.FunctionReferenceImpl, with its arguments in the order its subclasses pass them. */
public abstract class mh2 extends FunctionReferenceImpl {
    /** The bound receiver, under the name the subclasses read it by. */
    public final Object Y;

    public mh2(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
        Y = receiver;
    }
}
