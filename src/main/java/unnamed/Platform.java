package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

/** TLS features of the running platform; the base offers no ALPN. */
public abstract class Platform {
    public void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) {
    }

    public String getSelectedProtocol(SSLSocket socket) {
        return null;
    }
}
