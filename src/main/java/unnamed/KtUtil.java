package unnamed;

/** Another name of {@link Checks}. */
public final class KtUtil extends Checks {
    private KtUtil() {}

    /** A modifier with a layer block (graphicsLayer, ComposeHelpers); the views draw no layers. */
    public static Dispatcher2 layerWith(Dispatcher2 modifier, Callback1 block) {
        return modifier;
    }
}
