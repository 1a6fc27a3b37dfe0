package unnamed;

/** A state that can be observed. */
public interface ObservableState {
    Object getValue();
}
