package unnamed;

/**
 * emit delivers one value; getScope exposes the w51 the collector belongs to.
 */
public interface Collector {
    w51 getScope();

    void emit(Object value);
}
