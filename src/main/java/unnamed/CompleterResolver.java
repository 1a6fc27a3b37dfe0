package unnamed;

/** Attaches the completer of a future; returns a tag for it. */
public interface CompleterResolver {
    Object attachCompleter(CompletableCallback completer);
}
