package unnamed;

import java.io.File;

/** Where a recording is written. */
public final class OutputOptions {
    public final File file;

    public OutputOptions(File file) {
        this.file = file;
    }
}
