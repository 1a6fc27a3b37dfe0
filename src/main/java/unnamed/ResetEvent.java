/*
 * A length operation carrying a list of values; equality, hashing and text all delegate to that
 * list, so two resets match when their lists hold equal elements in the same order.
 */
package unnamed;

import java.util.ArrayList;

public final class ResetEvent extends LengthOperation {
    public final ArrayList values;

    public ResetEvent(ArrayList values) {
        super();
        this.values = values;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ResetEvent) {
                ResetEvent reset = (ResetEvent)other;
                if (this.values.equals(reset.values)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash follows the list's current contents, so changing the list after putting this
        // object in a hash set or map breaks lookup.
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Reset(values=" + this.values + ')';
    }
}
