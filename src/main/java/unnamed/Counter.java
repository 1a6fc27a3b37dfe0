package unnamed;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

/** An int held in Compose snapshot state. */
public class Counter extends SnapshotMutableIntStateImpl {
    public Counter(int value) {
        super(value);
    }
}
