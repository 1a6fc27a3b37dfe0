package unnamed;

/** A value that lambdas share and set, as kotlin.jvm.internal.Ref.ObjectRef holds it. */
public final class Parameter {
    public Object value;
}
