package unnamed;

/** A recording output that is a file. */
public final class FileOutputTarget {
    public final OutputOptions options;

    public FileOutputTarget(OutputOptions options) {
        this.options = options;
    }
}
