package unnamed;

/** A modifier node that reads composition locals. */
public interface LocalConsumerNode {
}
