package unnamed;

/** Receives what an Extractor finds; DUMMY drops it. */
public interface ExtractorOutput {
    ExtractorOutput DUMMY = seekMap -> { };

    void seekMap(Object seekMap);
}
