package unnamed;

/** The text-input state of a field: d gives its offset mapping. */
public interface TextInput {
    Object d();
}
