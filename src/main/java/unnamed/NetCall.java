package unnamed;

/** A network call. */
public final class NetCall {
}
