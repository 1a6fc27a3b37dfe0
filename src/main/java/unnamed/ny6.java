package unnamed;

/** The composition local of tap indications (a). */
public final class ny6 {
    public static final Object a = new Object();

    private ny6() {
    }
}
