package unnamed;

import java.util.List;

/** Fills a preview request with the events and camera ids it is for. */
public final class PreviewRequests {
    private PreviewRequests() {
    }

    public static void populate(PreviewRequest request, List events, String primaryId, String secondaryId) {
    }
}
