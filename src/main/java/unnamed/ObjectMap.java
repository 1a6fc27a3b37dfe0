package unnamed;

/** A map whose entries PairIterator gives. */
public class ObjectMap {
}
