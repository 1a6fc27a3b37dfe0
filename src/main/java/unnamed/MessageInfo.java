package unnamed;

/** RawSchemaInfo under its other name. */
public final class MessageInfo extends RawSchemaInfo {
    public MessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        super(defaultInstance, info, objects);
    }
}
