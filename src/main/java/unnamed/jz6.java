package unnamed;

/** The hardware-key input of a text field: its state, edit and dead-key handling. */
public abstract class jz6 {
    public TextInput a;
    public l07 c;
    public boolean d;
    public final i17 f = new i17();
    public Object g;
    public final UndoState h = new UndoState();
    public final ec1 i = new ec1();
    public ValueSink j;

    /** Applies edit commands to the field. */
    public abstract void a(Object commands);
}
