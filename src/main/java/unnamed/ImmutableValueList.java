package unnamed;

/** A fixed list of int values. */
public final class ImmutableValueList {
    public final int[] values;

    private ImmutableValueList(int[] values) {
        this.values = values;
    }

    public static ImmutableValueList create(int... values) {
        return new ImmutableValueList(values);
    }
}
