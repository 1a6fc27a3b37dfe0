package unnamed;

import java.io.File;

/** A step of a file tree walk from a root: each next() gives a file, null when done. */
public abstract class v72 {
    public final File a;

    public v72(File root) {
        this.a = root;
    }

    public abstract File next();
}
