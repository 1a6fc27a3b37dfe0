package unnamed;

/** A context entry whose count sizes an array of pairs. */
public final class Context2 {
}
