package unnamed;

/** Reads the sections of a table with the given table id. */
public final class SectionReader {
    public final int tableId;

    public SectionReader(int tableId) {
        this.tableId = tableId;
    }
}
