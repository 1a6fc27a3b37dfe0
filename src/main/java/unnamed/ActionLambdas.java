package unnamed;

/** The action lambdas of a composable, by kind. */
public final class ActionLambdas {
    public final int kind;

    public ActionLambdas(int kind) {
        this.kind = kind;
    }
}
