/*
 * Read access to a text layout: its input, style, line count, cursor and layout results, a
 * revision number, a readiness flag, and a change listener.
 */
package unnamed;

public interface TextLayoutState {

    ye4 createMeasureResult(l76 input);

    e76 getCursorRect();

    boolean isSameLayout(TextLayoutState textState);

    l76 getLayoutInput();

    e76 getPreviousLayout();

    void setOnChange(mg2 listener);

    int getMaxLines();

    e76 getLayoutMetrics();

    x71 getTextStyle();

    e76 getTextLayout();

    int getRevision();

    int getLineCount();

    boolean isReady();
}
