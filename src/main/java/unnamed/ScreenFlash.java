package unnamed;

/** Lights the screen as a front-camera flash; clear turns it off. */
public interface ScreenFlash {
    void clear();
}
