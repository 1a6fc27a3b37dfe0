/*
 * Configures TLS application-protocol negotiation through the SSLSocket and SSLParameters methods
 * added in Java 9. configureTlsExtensions turns the requested protocol list into protocol strings
 * and installs them on the socket. getSelectedProtocol reads back the negotiated value after the
 * handshake. The static block decides once, at class load, whether those methods are available.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class Jdk9AlpnSupport extends Platform {

    public static final boolean supportsApplicationProtocols;

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) {
        SSLParameters sslParameters = socket.getSSLParameters();
        ArrayList filtered = new ArrayList();
        Iterator iterator = protocols.iterator();

        // HTTP_1_0 entries are dropped. For example, a list of [HTTP_1_0, HTTP_1_1, HTTP_2]
        // becomes [HTTP_1_1, HTTP_2].
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if ((Protocol) element != Protocol.HTTP_1_0) {
                filtered.add(element);
            }
        }

        ArrayList names = new ArrayList(ListMapper.collectionSizeOrDefault(filtered, 10));
        int size = filtered.size();
        for (int i = 0; i < size; i++) {
            names.add(((Protocol) filtered.get(i)).protocol);
        }

        sslParameters.setApplicationProtocols((String[]) names.toArray(new String[0]));
        socket.setSSLParameters(sslParameters);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        try {
            String protocol = socket.getApplicationProtocol();
            // Both a null and an empty string mean that nothing was negotiated, and both are
            // reported as null.
            return protocol != null && !protocol.equals("") ? protocol : null;
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    static {
        String specVersion = System.getProperty("java.specification.version");
        Integer jdkVersion;
        if (specVersion != null) {
            jdkVersion = StringReplaceKt.toIntOrNull(specVersion);
        } else {
            jdkVersion = null;
        }

        boolean supported = false;
        // When the specification version parses to a number, that number decides; for example, 17
        // gives true. Otherwise the code probes for the method with reflection.
        if (jdkVersion != null) {
            supported = jdkVersion >= 9;
        } else {
            try {
                SSLSocket.class.getMethod("getApplicationProtocol");
                supported = true;
            } catch (NoSuchMethodException e) {
                supported = false;
            }
        }

        supportsApplicationProtocols = supported;
    }
}
