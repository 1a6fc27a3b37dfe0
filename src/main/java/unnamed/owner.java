package unnamed;

/** The select that a CallbackHolder's clause belongs to; X is its coroutine context. */
public class owner {
    public w51 X;
}
