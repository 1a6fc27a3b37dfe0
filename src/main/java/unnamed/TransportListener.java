package unnamed;

import java.util.List;

/** Told of a transport call's results or error. */
public interface TransportListener {
    void onResult(List results);

    void onError(Throwable error);
}
