/*
 * Immutable value holding one boolean flag. Equality, hash and text form all derive from that flag
 * alone, so any two instances built with the same value are interchangeable, for example as map
 * keys or in comparisons.
 */
package unnamed;

public final class AutomaticThreadedEvents extends ThreadMode {

    public final boolean hideThreadedEvents;

    public AutomaticThreadedEvents(boolean hideThreadedEvents) {
        super();
        this.hideThreadedEvents = hideThreadedEvents;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AutomaticThreadedEvents)) {
            return false;
        } else {
            AutomaticThreadedEvents that = (AutomaticThreadedEvents) other;
            // Reached only for another instance of this exact final class, so the cast cannot
            // fail.
            return this.hideThreadedEvents == that.hideThreadedEvents;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals: equal flags give equal hashes, and there are only two possible hash
        // values.
        return Boolean.hashCode(this.hideThreadedEvents);
    }

    @Override
    public String toString() {
        return "Automatic(hideThreadedEvents=" + this.hideThreadedEvents + ')';
    }
}
