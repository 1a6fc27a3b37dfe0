package unnamed;

/**
 * The composer under its shrunk name (StatusComponents and the one-letter lambdas), with one-letter
 * members; S and T are the inserting flag and the key hash, kept equal to the fields they copy.
 * This is the class a CompositionHost makes, so its composer is every composer type at once.
 */
public final class oi2 extends Frame {
    public boolean S;
    public long T;

    oi2(CompositionHost host) {
        super(host);
    }

    @Override
    protected void mirror() {
        S = inserting;
        T = compoundKeyHash;
    }

    public Composer Y(int key) { return startRestartGroup(key); }
    public RestartScope r() { return endRestartGroup(); }
    public void X(int key) { startReplaceGroup(key); }
    public void p(boolean isNode) { endGroup(isNode); }
    public boolean O(int flags, boolean parametersChanged) { return shouldExecute(flags, parametersChanged); }
    public void R() { skipToGroupEnd(); }
    public Object L() { return rememberedValue(); }
    public void g0(Object value) { updateRememberedValue(value); }
    public boolean f(Object value) { return changed(value); }
    public boolean g(boolean value) { return changed(value); }
    public boolean h(Object value) { return changedInstance(value); }
    public Object j(LocalKey key) { return consume(key); }
    public LocalMap l() { return currentLocalMap(); }
    public void a0() { startReusableNode(); }
    public void k(NodeConstructor factory) { createNode(factory); }
    public void j0() { useNode(); }
}
