package unnamed;

/** Reads the extras of an image request, falling back to its defaults. */
public final class ImageRequests {
    private ImageRequests() {
    }

    public static Object getExtra(ImageLoadRequest request, Object key) {
        Object value = request.extras.data.get(key);
        return value != null || request.extras.data.containsKey(key) ? value : request.defaults.extras.data.get(key);
    }
}
