package unnamed;

/** A function object of a given arity: the Kotlin lambda base, as the poller family extends it. */
public abstract class AbstractLambda extends LambdaBase {
    public AbstractLambda(int arity) {
        super(arity);
    }
}
