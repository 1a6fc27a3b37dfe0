/*
 * A lite message with a oneof key held in key_, with keyCase_ recording which of field 1 or field
 * 2 is set. invokeMethod maps its argument to an ordinal and returns the message's runtime hooks:
 * a constant byte, schema info, a new instance, a builder, the shared default instance, or a
 * lazily created parser. The static block registers the default instance with LiteMessage when the
 * class loads.
 */
package unnamed;

public final class SchemaKey extends LiteMessage {
    public static final int GENERIC_FIELD_NUMBER = 1;
    private static volatile ProtoMessageParser PARSER = null;
    public static final int SCHEMA_ID_FIELD_NUMBER = 2;
    private static final SchemaKey DEFAULT_INSTANCE = new SchemaKey();
    private Object key_;
    private int keyCase_ = 0;

    static {
        LiteMessage.registerDefault(SchemaKey.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object invokeMethod(int i) {
        switch (MethodOrdinals.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The schema info pairs the default instance with the field names key_ and
                // keyCase_ and the GenericKeyMessage class.
                return new RawSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"key_", "keyCase_", GenericKeyMessage.class});
            case 3:
                return new SchemaKey();
            case 4:
                return new SchemaKeyBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked creation of the shared parser.
                ProtoMessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SchemaKey.class) {
                        // The re-read inside the lock means only one thread creates the parser.
                        // Because PARSER is volatile, the stored instance is visible to threads
                        // that skip the lock.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any other ordinal is sent to throwUnsupported.
                ExceptionLogger.throwUnsupported();
                return null;
        }
    }
}
