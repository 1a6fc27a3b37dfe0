/*
 * Holds a layout node's measure state and children. requestRemeasure only sets measurePending on
 * layoutInfo, and requestRelayout only sets dirty, which isDirty reports. Nothing here measures or
 * lays out.
 */
package unnamed;

/** A node of the UI layout tree. */
public class UiLayoutNode {
    public final LayoutState layoutInfo = new LayoutState();
    public final ChildList childList = new ChildList();
    public Object lookahead;
    public boolean dirty;

    public Object children() {
        return childList;
    }

    public boolean isDirty() {
        return dirty;
    }

    public static void requestRemeasure(UiLayoutNode node, boolean force, int flags) {
        node.layoutInfo.measurePending = true;
    }

    public static void requestRelayout(UiLayoutNode node, boolean force, int flags) {
        node.dirty = true;
    }
}
