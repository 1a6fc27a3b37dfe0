package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

/** A view model's closeables, by key. */
public class ViewModelState {
    private final HashMap closeables = new HashMap();

    public Object getCloseable(String key) {
        return closeables.get(key);
    }

    public void addCloseable(String key, Object closeable) {
        closeables.put(key, closeable);
    }

    /** Closes the closeables, as the view model is cleared (the scope getViewModelCoroutineScope keeps here among them). */
    public void closeAll() throws IOException {
        for (Object closeable : closeables.values()) {
            if (closeable instanceof Closeable) {
                ((Closeable) closeable).close();
            }
        }
    }
}
