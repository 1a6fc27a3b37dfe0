/*
 * Wraps a timeline so that, after the parent fills a window, that window's b field is replaced
 * with the fixed definition given at construction.
 */
package unnamed;

public final class WindowOverrideTimeline extends te2 {

    public final c14 windowDefinition;

    public WindowOverrideTimeline(t37 timeline, c14 definition) {
        super(timeline);
        windowDefinition = definition;
    }

    @Override
    public final q37 m(int i, q37 window, long j) {
        super.m(i, window, j);
        z04 configuration = (window.b = windowDefinition).b;
        return window;
    }
}
