package unnamed;

import java.util.concurrent.Executor;

/** A font provider, queried on its executor. */
public abstract class ProviderHolder {
    public final Object lock = new Object();
    public Executor executor;

    public abstract void query(FontResultCallback callback);
}
