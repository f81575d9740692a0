/*
 * Bridges OkHttp's CertificateChainCleaner to the platform X509TrustManagerExtensions. clean casts
 * the peer chain to X509 certificates and lets checkServerTrusted, given auth type RSA and the
 * hostname, return the trusted chain. It rethrows a CertificateException as
 * SSLPeerUnverifiedException with the original exception as cause.
 */
package app.net.certificate

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class CertificateChainVerifier(
    val trustManager: X509TrustManager,
    val trustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {

    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        val x509Chain = (chain as List<X509Certificate>).toTypedArray()
        try {
            return trustManagerExtensions.checkServerTrusted(x509Chain, "RSA", hostname)
        } catch (e: CertificateException) {
            val exception = SSLPeerUnverifiedException(e.message)
            exception.initCause(e)
            throw exception
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash use only the identity of trustManager; the extensions object plays no
        // part.
        return other is CertificateChainVerifier && other.trustManager === trustManager
    }

    override fun hashCode(): Int {
        return System.identityHashCode(trustManager)
    }
}
