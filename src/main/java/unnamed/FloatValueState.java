package unnamed;

/** A state holding a float. */
public interface FloatValueState {
    float floatValue();
}
