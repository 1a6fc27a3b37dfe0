package unnamed;

/** Parses a lite message from bytes. */
public interface ProtoMessageParser {
}
