package unnamed;

/** The font provider found for a context. */
public final class FontProviderResult {
    public final ProviderHolder holder;

    public FontProviderResult(ProviderHolder holder) {
        this.holder = holder;
    }
}
