/*
 * Looks up the AdapterInfo for a Class and checks whether one exists.
 */
package unnamed;

public interface TypeAdapterLookup {

    public boolean
    hasAdapter(final Class key);

    public AdapterInfo
    getAdapter(final Class key);
};
