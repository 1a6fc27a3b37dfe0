package unnamed;

/** Measures the size a content takes given a size to fill. */
public interface SizeSource {
    CalculatedSize measure(CalculatedSize available);
}
