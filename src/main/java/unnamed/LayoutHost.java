package unnamed;

/** A layout node that takes a combined modifier. */
public interface LayoutHost {
    void applyCombined(Object modifier);
}
