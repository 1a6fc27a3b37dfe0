package unnamed;

/** What a Source's seek gives. */
public interface SeekResult {
}
