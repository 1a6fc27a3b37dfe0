package unnamed;

/** The generic key of a SchemaKey's key oneof. */
public final class GenericKeyMessage extends LiteMessage {
}
