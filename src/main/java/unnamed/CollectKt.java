package unnamed;

/** The file class that owns the collection helper min(II)I references point to. */
public final class CollectKt {
    private CollectKt() {
    }
}
