package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A generated lite protocol-buffer message. Its generated code answers one operation at a time:
 * operations are 1-based (1 memoized-initialized get, 2 set, 3 message info, 4 new instance,
 * 5 new builder, 6 default instance, 7 parser), through dynamicMethod or its other name invokeMethod.
 */
public abstract class LiteMessage {
    private static final ConcurrentHashMap DEFAULTS = new ConcurrentHashMap();

    public static void registerDefaultInstance(Class type, LiteMessage instance) {
        DEFAULTS.put(type, instance);
    }

    public static void registerDefault(Class type, LiteMessage instance) {
        registerDefaultInstance(type, instance);
    }

    public static MessageList mutableCopy(MessageList list) {
        ArrayMessageList copy = new ArrayMessageList();
        copy.addAll(list);
        return copy;
    }

    public Object dynamicMethod(int operation) {
        return invokeMethod(operation);
    }

    public Object invokeMethod(int operation) {
        return dynamicMethod(operation);
    }

    public Object createBuilder() {
        return dynamicMethod(5);
    }
}
