/*
 * Records the outcome of a TLS handshake: protocol version, cipher suite, and the peer's and local
 * certificate lists, built either directly by the constructor or from an SSLSession by
 * fromSession. Equality and hashing cover all four fields, so two records match only when every
 * part matches.
 */
package unnamed;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class Handshake
{
  public final TlsVersion tlsVersion;
  public final CipherSuite cipherSuite;
  public final List<Certificate> peerCertificates;
  public final List<Certificate> localCertificates;
  
  public Handshake(TlsVersion paramTlsProtocol, CipherSuite paramTlsCipherSuite, List<Certificate> paramList1, List<Certificate> paramList2)
  {
    this.tlsVersion = paramTlsProtocol;
    this.cipherSuite = paramTlsCipherSuite;
    this.peerCertificates = paramList1;
    this.localCertificates = paramList2;
  }
  
  public static Handshake fromSession(SSLSession paramSSLSession)
  {
    // The cipher suite is read and checked before the protocol, so a session missing both fails
    // with the cipher suite message.
    String str = paramSSLSession.getCipherSuite();
    if (str == null) {
      throw new IllegalStateException("cipherSuite == null");
    }
    CipherSuite localCipherSuite = CipherSuite.forJavaName(str);
    str = paramSSLSession.getProtocol();
    if (str == null) {
      throw new IllegalStateException("tlsVersion == null");
    }
    TlsVersion localProtocol = TlsVersion.forJavaName(str);
    Certificate[] arrayOfCertificate = null;
    try
    {
      // getPeerCertificates throws when the peer was not verified; the array then stays null and
      // becomes an empty list below.
      arrayOfCertificate = paramSSLSession.getPeerCertificates();
    }
    catch (SSLPeerUnverifiedException localSSLPeerUnverifiedException)
    {
      // an unverified peer is treated as having no certificates
    }
    List localObject1 = arrayOfCertificate != null ? Util.immutableList(arrayOfCertificate) : Collections.emptyList();
    // getLocalCertificates returns null when no local certificates were sent, which maps to an
    // empty list, so neither list passed to the constructor is null here.
    Certificate[] arrayOfLocalCertificate = paramSSLSession.getLocalCertificates();
    List localObject2 = arrayOfLocalCertificate != null ? Util.immutableList(arrayOfLocalCertificate) : Collections.emptyList();
    return new Handshake(localProtocol, localCipherSuite, localObject1, localObject2);
  }
  
  public CipherSuite cipherSuite()
  {
    return this.cipherSuite;
  }
  
  public boolean equals(Object paramObject)
  {
    if (!(paramObject instanceof Handshake)) {
      return false;
    }
    Handshake localHandshake = (Handshake)paramObject;
    return (this.tlsVersion.equals(localHandshake.tlsVersion)) && (this.cipherSuite.equals(localHandshake.cipherSuite)) && (this.peerCertificates.equals(localHandshake.peerCertificates)) && (this.localCertificates.equals(localHandshake.localCertificates));
  }
  
  public int hashCode()
  {
    // Starts from 527, which is 17 * 31, and folds in each field by multiplying the running total
    // by 31, in the same field order that equals compares.
    return (((527 + this.tlsVersion.hashCode()) * 31 + this.cipherSuite.hashCode()) * 31 + this.peerCertificates.hashCode()) * 31 + this.localCertificates.hashCode();
  }
  
  public List<Certificate> peerCertificates()
  {
    return this.peerCertificates;
  }
}
