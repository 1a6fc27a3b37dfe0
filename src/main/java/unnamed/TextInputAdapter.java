package unnamed;

/** Adapts a text field to text input through its controller. */
public final class TextInputAdapter {
    public final TextInputController inputController;

    public TextInputAdapter(TextInputController inputController) {
        this.inputController = inputController;
    }
}
