package unnamed;

/** The float animation spec of each animated value, by index. */
public interface SpecLookup {
    FloatSpec get(int index);
}
