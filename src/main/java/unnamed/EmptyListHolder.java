package unnamed;

import java.util.List;
import kotlin.collections.EmptyList;

/** Hands on Kotlin's empty list. */
public final class EmptyListHolder {
    public static final List INSTANCE = EmptyList.INSTANCE;

    private EmptyListHolder() {}
}
