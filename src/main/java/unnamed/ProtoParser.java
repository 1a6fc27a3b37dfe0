package unnamed;

public final class ProtoParser implements ProtoMessageParser {

    // Runs the runtime setup once when this class is loaded.
    static {
        ProtoRuntime.init();
    }
}
