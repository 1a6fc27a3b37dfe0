package unnamed;

import java.util.HashSet;

/**
 * The installations client: registers an installation or refreshes its auth token with the push
 * service and reports the outcome; LOCK guards the store across processes of the app.
 */
public abstract class AuthTokenRefresher {
    public static final Object LOCK = new Object();
    public final InstallationsSettings settings;
    public final InstallationStore store;
    public final TokenChecker checker;
    public final HashSet listeners = new HashSet();
    public String cachedId;

    protected AuthTokenRefresher(InstallationsSettings settings, InstallationStore store, TokenChecker checker) {
        this.settings = settings;
        this.store = store;
        this.checker = checker;
    }

    public abstract void execute();

    public abstract InstallationResponse registerInstallation(InstallationResponse installation) throws ValidationException;

    public abstract InstallationResponse fetchAuthToken(InstallationResponse installation) throws ValidationException;

    public abstract void succeed(InstallationResponse installation);

    public abstract void fail(Exception error);
}
