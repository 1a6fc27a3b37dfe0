package unnamed;

import kotlinx.coroutines.CompletableJob;

/** Another name of {@link Jobs#create}. */
public final class JobFactory {
    private JobFactory() {}

    public static CompletableJob create() {
        return Jobs.create();
    }
}
