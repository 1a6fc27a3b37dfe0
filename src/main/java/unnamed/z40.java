package unnamed;

/** A buffered channel: e closes (or cancels, when asked) with a cause; G receives catching. */
public abstract class z40 {
    public abstract boolean e(Throwable cause, boolean cancel);

    public abstract boolean c(Throwable cause);

    public abstract Object p();

    public abstract Object u(Object element);

    public abstract gk5 m();

    public abstract Object a(y41 continuation, Object element);

    public abstract Object q(y41 continuation);

    public abstract Object y(aw0 continuation);

    public static Object G(z40 channel, aw0 continuation) {
        return channel.y(continuation);
    }
}
