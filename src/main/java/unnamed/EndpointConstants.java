package unnamed;

/** Constants of call-audio endpoints. */
public final class EndpointConstants {
    public static final String value = "";

    private EndpointConstants() {
    }
}
