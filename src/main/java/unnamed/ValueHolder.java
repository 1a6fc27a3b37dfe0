package unnamed;

/** Holds one value; as a text field value, also its selection and composition ranges. */
public final class ValueHolder {
    public final Object value;
    public Object selection;
    public Object composition;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
