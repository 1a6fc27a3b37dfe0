package unnamed;

/** A segment of a channel's cells: h tells it the cell at index was cancelled. */
public interface o66 {
    void h(int index, w51 context);
}
