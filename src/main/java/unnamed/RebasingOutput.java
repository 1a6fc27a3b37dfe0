package unnamed;

/** An ExtractorOutput that hands on to another, on the time of a clock. */
public final class RebasingOutput implements ExtractorOutput {
    public final ExtractorOutput output;
    public final Clock clock;

    public RebasingOutput(ExtractorOutput output, Clock clock) {
        this.output = output;
        this.clock = clock;
    }

    @Override
    public void seekMap(Object seekMap) {
        output.seekMap(seekMap);
    }
}
