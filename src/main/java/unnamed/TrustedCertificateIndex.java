/*
 * Indexes trusted certificates by subject name and finds the trusted certificate that issued a
 * given certificate. A lookup first matches the certificate's issuer against the subjects, then
 * checks signatures, because several trusted certificates can share one subject.
 */
package unnamed;

import okhttp3.internal.tls.TrustRootIndex;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class TrustedCertificateIndex implements TrustRootIndex {
  public final Map<X500Principal, Set<X509Certificate>> certsBySubject
      = new LinkedHashMap<>();

  public TrustedCertificateIndex(X509Certificate... certificates) {
    for (X509Certificate certificate : certificates) {
      X500Principal subject = certificate.getSubjectX500Principal();
      Set<X509Certificate> subjectCerts = certsBySubject.get(subject);
      if (subjectCerts == null) {
        // Duplicate copies of the same certificate collapse into one entry in the set. Insertion
        // order decides the order in which candidates are tried.
        subjectCerts = new LinkedHashSet<>(1);
        certsBySubject.put(subject, subjectCerts);
      }
      subjectCerts.add(certificate);
    }
  }

  @Override public X509Certificate findByIssuerAndSignature(X509Certificate caCert) {
    X500Principal issuer = caCert.getIssuerX500Principal();
    Set<X509Certificate> subjectCerts = certsBySubject.get(issuer);
    if (subjectCerts == null) return null;

    for (X509Certificate issuerCert : subjectCerts) {
      PublicKey issuerPublicKey = issuerCert.getPublicKey();
      // A key that fails to verify the signature throws, and the next candidate with the same
      // subject is tried. A null result means no candidate verified.
      try {
        caCert.verify(issuerPublicKey);
        return issuerCert;
      } catch (Exception ignored) {
      }
    }
    return null;
  }

  @Override public boolean equals(Object obj) {
    return obj == this
        || obj instanceof TrustedCertificateIndex
        && ((TrustedCertificateIndex) obj).certsBySubject.equals(this.certsBySubject);
  }

  @Override public int hashCode() {
    return certsBySubject.hashCode();
  }
}
