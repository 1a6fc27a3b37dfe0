package unnamed;

/** The block lambdas of a composable, by kind. */
public final class BlockLambdas {
    public final int kind;

    public BlockLambdas(int kind) {
        this.kind = kind;
    }
}
