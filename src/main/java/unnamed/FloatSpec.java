package unnamed;

/** An animation spec of float values. */
public interface FloatSpec {
}
