package unnamed;

/** Values kept for a composition; released once it leaves. */
public abstract class ValuesStore {
    public boolean enabled;
    public boolean released;

    public abstract void releaseAll();
}
