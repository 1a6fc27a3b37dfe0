package unnamed;

/** A host that string events are posted to, each with an action code or none. */
public interface StatusBarHeight {
    void postWithAction(ActionCode action, TextArgument argument);

    static void post(StatusBarHeight host, TextArgument argument) {
        host.postWithAction(null, argument);
    }
}
