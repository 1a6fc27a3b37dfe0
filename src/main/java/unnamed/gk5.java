package unnamed;

/** The select clause of a channel's receive. */
public interface gk5 {
}
