package unnamed;

/** The payload reader of a PID that carries the sections of a PatReader's table. */
public final class SectionReaderWrapper implements TsPayloadReader {
    public final PatReader reader;

    public SectionReaderWrapper(PatReader reader) {
        this.reader = reader;
    }

    @Override
    public void seek() {
    }

    @Override
    public void consume(int flags, ParsableByteArray data) {
        data.setPosition(data.limit);
    }
}
