package unnamed;

import java.security.cert.X509Certificate;

/** Finds the trusted certificate that issued a certificate, or null. */
public interface nd7 {
    X509Certificate a(X509Certificate certificate);
}
