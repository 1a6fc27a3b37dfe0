/*
 * For task type 1, reads the stored installation record, registers it or refreshes its auth token
 * with the server as needed, and persists the server's answer. It then tells messaging subscribers
 * when the installation became registered or changed its ID, and completes the refresher with
 * success or a failure. Any other task type just calls execute() on the refresher. Store reads and
 * writes happen inside the class-wide LOCK with a client acquired around them, while the server
 * call runs outside that lock.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

public final class AuthTokenRefreshTask implements Runnable {
    public final AuthTokenRefresher installations;
    public final int taskType;

    public AuthTokenRefreshTask(AuthTokenRefresher refresher, int type) {
        this.taskType = type;
        this.installations = refresher;
    }

    @Override
    public final void run() {
        int task = this.taskType;
        AuthTokenRefresher refresher = this.installations;
        // Only type 1 does work here; type 0 and every other value take the same execute() path.
        switch (task) {
            case 0: {
                refresher.execute();
                return;
            }
            case 1: {
                InstallationResponse registeredResponse;
                boolean differs = false;
                // The client is released in the finally block, so a failing read still frees it
                // before the lock is left.
                synchronized (AuthTokenRefresher.LOCK) {
                    InstallationsSettings settings = refresher.settings;
                    settings.ensureActive();
                    ClientFactory client = ClientFactory.acquire(settings.context);
                    try {
                        registeredResponse = refresher.store.read();
                    } finally {
                        if (client != null) {
                            client.release();
                        }
                    }
                }
                InstallationResponse persistedAuthToken;
                try {
                    int status = registeredResponse.status;
                    // Status 5 or 3 needs a fresh registration; any other status is refreshed only
                    // when the checker asks for it, and otherwise the task returns without calling
                    // fail or succeed.
                    if (status == 5 || status == 3) {
                        persistedAuthToken = refresher.registerInstallation(registeredResponse);
                    } else {
                        if (!refresher.checker.needsRefresh(registeredResponse)) {
                            return;
                        }
                        persistedAuthToken = refresher.fetchAuthToken(registeredResponse);
                    }
                } catch (ValidationException e) {
                    refresher.fail(e);
                    return;
                }
                // The server's answer is written back under the same lock, with the same acquire
                // and release pattern as the read.
                synchronized (AuthTokenRefresher.LOCK) {
                    InstallationsSettings settings = refresher.settings;
                    settings.ensureActive();
                    ClientFactory client = ClientFactory.acquire(settings.context);
                    try {
                        refresher.store.write(persistedAuthToken);
                    } finally {
                        if (client != null) {
                            client.release();
                        }
                    }
                }
                // differs becomes true only when the new record has status 4 with a non-empty id
                // and either the id changed or the old record was not yet status 4; for example,
                // old status 3 with id x and new status 4 with id x gives true.
                synchronized (refresher) {
                    boolean isRegistered = persistedAuthToken.status == 4;
                    String fid = persistedAuthToken.id;
                    if (isRegistered && !TextUtils.isEmpty(fid)) {
                        if (!TextUtils.equals(registeredResponse.id, fid)) {
                            differs = true;
                        } else {
                            differs = registeredResponse.status != 4;
                        }
                    }
                    if (differs) {
                        Iterator iterator = ((HashSet<TopicSubscriber>) refresher.listeners).iterator();
                        while (iterator.hasNext()) {
                            TopicSubscriber topicSubscriber = (TopicSubscriber) iterator.next();
                            FirebaseMessaging firebaseMessaging = topicSubscriber.messaging;
                            if (firebaseMessaging.d() == null) {
                                continue;
                            }
                            if (Log.isLoggable("FirebaseMessaging", 3)) {
                                Log.d("FirebaseMessaging", "FID Change detected! Triggering re-sync");
                            }
                            // h(0L) is called only when k is false, and that check is made while
                            // holding the messaging object's lock.
                            synchronized (firebaseMessaging) {
                                if (!firebaseMessaging.k) {
                                    firebaseMessaging.h(0L);
                                }
                            }
                        }
                    }
                }
                // Only a status 4 answer updates cachedId, under the refresher's own lock.
                if (persistedAuthToken.status == 4) {
                    String fid = persistedAuthToken.id;
                    synchronized (refresher) {
                        refresher.cachedId = fid;
                    }
                }
                // Status 5 fails with a ValidationException and status 2 or 1 with an IOException;
                // every other status, including 4, completes with the persisted answer.
                int status2 = persistedAuthToken.status;
                if (status2 == 5) {
                    refresher.fail(new ValidationException());
                    return;
                } else if (status2 == 2 || status2 == 1) {
                    refresher.fail(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                    return;
                } else {
                    refresher.succeed(persistedAuthToken);
                    return;
                }
            }
            default: {
                refresher.execute();
                return;
            }
        }
    }
}
