package unnamed;

import java.io.IOException;

/** Told how a network call ended. */
public interface NetworkCallback {
    void proceed(NetCall call, NetResponse response);

    void onFailure(NetCall call, IOException error);
}
