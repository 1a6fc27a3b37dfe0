package unnamed;

/** The platform's text input: stopInput hides the keyboard. */
public interface PlatformTextInput {
    void stopInput();
}
