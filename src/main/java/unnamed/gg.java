package unnamed;

/** Runs a key command on an edit of a text field; kind picks the variant. */
public final class gg {
    public final y73 command;
    public final jz6 input;
    public final bk5 consumed;
    public final int kind;

    public gg(y73 command, jz6 input, bk5 consumed, int kind) {
        this.command = command;
        this.input = input;
        this.consumed = consumed;
        this.kind = kind;
    }

    public void b(sz6 selection) {
    }
}
