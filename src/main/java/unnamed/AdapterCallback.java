package unnamed;

/** A callback of a text-input adapter; kind picks the variant. */
public final class AdapterCallback {
    public final int kind;
    public final TextInputAdapter adapter;

    public AdapterCallback(int kind, TextInputAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }
}
