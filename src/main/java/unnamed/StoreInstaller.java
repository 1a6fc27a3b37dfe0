package unnamed;

/** Installs a values store into a composition. */
public final class StoreInstaller {
    public final StoreHolder holder = new StoreHolder();
}
