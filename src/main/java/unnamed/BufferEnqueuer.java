/*
 * Lets a codec's input buffers, by index, be queued plainly or with crypto info, with parameters,
 * flush and shutdown through one interface.
 */
package unnamed;

import android.os.Bundle;

/** Queues input buffers to a media codec. */
public interface BufferEnqueuer {
    void start();

    void queueInput(int index, int size, int flags, long presentationTimeUs);

    void queueSecureInput(int index, CryptoInfoHolder info, long presentationTimeUs, int flags);

    void applyParameters(Bundle parameters);

    void flush();

    void shutdown();
}
