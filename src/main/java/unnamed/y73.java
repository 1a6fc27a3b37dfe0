package unnamed;

/** A text-field key command; X when it edits the text. */
public final class y73 {
    public boolean X;
}
