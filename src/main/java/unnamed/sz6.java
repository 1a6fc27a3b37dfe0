package unnamed;

/** A text-field edit in progress: its selection (f) and text (g). */
public final class sz6 {
    public final l07 value;
    public final Object layout;
    public final Object mapping;
    public final i17 prepared;
    public long f;
    public yh g;

    public sz6(l07 value, Object layout, Object mapping, i17 prepared) {
        this.value = value;
        this.layout = layout;
        this.mapping = mapping;
        this.prepared = prepared;
        this.f = value.b;
        this.g = value.a;
    }
}
