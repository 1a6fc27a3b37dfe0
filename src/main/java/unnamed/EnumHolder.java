package unnamed;

/** The values of an enum a serializer describes. */
public final class EnumHolder {
    public final Enum[] values;

    public EnumHolder(Enum[] values) {
        this.values = values;
    }
}
