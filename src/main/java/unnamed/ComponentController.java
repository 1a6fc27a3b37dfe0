package unnamed;

/** Controls a scoped component; release ends its scope. */
public interface ComponentController {
    void release();
}
