package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Receives the font a provider found, for a resource package. */
public final class FontResultCallback {
    public final ResourcePackage resourcePackage;
    public final ThreadPoolExecutor executor;

    public FontResultCallback(ResourcePackage resourcePackage, ThreadPoolExecutor executor) {
        this.resourcePackage = resourcePackage;
        this.executor = executor;
    }
}
