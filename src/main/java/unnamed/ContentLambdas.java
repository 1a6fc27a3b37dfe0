package unnamed;

/** The content lambdas of a composable, by kind. */
public final class ContentLambdas {
    public final int kind;

    public ContentLambdas(int kind) {
        this.kind = kind;
    }
}
