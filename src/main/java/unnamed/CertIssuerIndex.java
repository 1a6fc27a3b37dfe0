/*
 * Finds the issuer of an X.509 certificate among a fixed set. The constructor groups the given
 * certificates by subject name into insertion-ordered sets. a then looks up the set stored under
 * the certificate's issuer name and returns the first member whose public key verifies the
 * certificate's signature. equals and hashCode depend only on that map, so two indexes built from
 * equal certificates grouped the same way compare equal.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertIssuerIndex implements nd7 {
   public final LinkedHashMap certsBySubject;

   /**
    * Equal certificates under one subject collapse into one set entry; an empty argument list
    * gives an empty index where a returns null for every certificate.
    */
   public CertIssuerIndex(X509Certificate... certificates) {
      LinkedHashMap bySubject = new LinkedHashMap();
      int index = 0;

      for(int count = certificates.length; index < count; ++index) {
         X509Certificate certificate = certificates[index];
         X500Principal subject = certificate.getSubjectX500Principal();
         Object existing = bySubject.get(subject);
         Object certs = existing;
         if (existing == null) {
            certs = new LinkedHashSet();
            bySubject.put(subject, certs);
         }

         ((Set)certs).add(certificate);
      }

      this.certsBySubject = bySubject;
   }

   @Override
   public final X509Certificate a(X509Certificate certificate) {
      X500Principal issuer = certificate.getIssuerX500Principal();
      Set candidates = (Set)this.certsBySubject.get(issuer);
      Object found = null;
      // null comes back when no certificate has the issuer's name as its subject, and also when
      // every candidate fails verification.
      if (candidates == null) {
         return null;
      } else {
         // the issuer is the first candidate whose public key verifies the signature
         for (Object candidate : candidates) {
            Certificate candidateCertificate = (X509Certificate)candidate;

            try {
               // Any exception from verify, such as a signature mismatch or an unsupported key,
               // just moves on to the next candidate in insertion order.
               certificate.verify(candidateCertificate.getPublicKey());
               found = candidate;
               break;
            } catch (Exception e) {
            }
         }

         return (X509Certificate)found;
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean same;
      if (other != this && (!(other instanceof CertIssuerIndex) || !((CertIssuerIndex)other).certsBySubject.equals(this.certsBySubject))) {
         same = false;
      } else {
         same = true;
      }

      return same;
   }

   @Override
   public final int hashCode() {
      return this.certsBySubject.hashCode();
   }
}
