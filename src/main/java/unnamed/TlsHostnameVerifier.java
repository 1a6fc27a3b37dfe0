package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/** Checks that a TLS session's certificate names the host, as the platform does. */
public final class TlsHostnameVerifier implements HostnameVerifier {
    public static final TlsHostnameVerifier INSTANCE = new TlsHostnameVerifier();

    private TlsHostnameVerifier() {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
