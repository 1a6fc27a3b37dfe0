package unnamed;

/** Measures a layout within a size and direction. */
public interface LayoutFactory {
    Object measure(long size, Object layoutDirection, LayoutScope scope);
}
