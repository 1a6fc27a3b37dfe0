package unnamed;

import java.io.File;

/**
 * Output options: where a recording is written, or, for subtitle cues, the time from which cues are
 * output (-9223372036854775807 when unset) and whether all cues are.
 */
public final class OutputOptions {
    public final File file;
    public final long startTimeUs;
    public final boolean outputAllCues;

    public OutputOptions(File file) {
        this.file = file;
        this.startTimeUs = -9223372036854775807L;
        this.outputAllCues = false;
    }

    public OutputOptions(long startTimeUs, boolean outputAllCues) {
        this.file = null;
        this.startTimeUs = startTimeUs;
        this.outputAllCues = outputAllCues;
    }
}
