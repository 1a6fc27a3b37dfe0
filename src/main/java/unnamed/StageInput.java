package unnamed;

/** An input of a pipeline stage, with its configuration. */
public final class StageInput {
    public final ValueHolder config;

    public StageInput(ValueHolder config) {
        this.config = config;
    }
}
