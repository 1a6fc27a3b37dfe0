package unnamed;

/** JSON as a decoder reads it: a whole element, or the format it is read with. */
public abstract class JsonCodec {
}
