package unnamed;

/** What a TypeAdapterLookup gives for a class key. */
public interface AdapterInfo {
}
