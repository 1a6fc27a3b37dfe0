package unnamed;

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
}
