package unnamed;

/** The application's component. */
public final class AppComponent {
}
