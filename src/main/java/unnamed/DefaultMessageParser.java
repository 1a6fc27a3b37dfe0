package unnamed;

/** The parser of a generated lite message. */
public final class DefaultMessageParser implements MessageParser {
}
