package unnamed;

/** A stage of a processing pipeline: it takes values and hands them to its target stage. */
public class StageController {
    public StageController target;
    public Object value;

    public void submit(Object value) {
        this.value = value;
    }
}
