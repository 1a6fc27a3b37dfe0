package unnamed;

/** ProtoMessageParser under its other name. */
public interface MessageParser extends ProtoMessageParser {
}
