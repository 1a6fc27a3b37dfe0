package unnamed;

/** Throws NoSuchElementException, as an iterator does past its end. */
public final class IteratorChecks {
    private IteratorChecks() {}

    public static void noSuchElement() {
        ExceptionLogger.noSuchElement();
    }
}
