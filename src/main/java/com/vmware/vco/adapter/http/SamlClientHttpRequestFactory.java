package com.vmware.vco.adapter.http;

import com.vmware.vco.adapter.Configuration;
import com.vmware.vco.adapter.concurrent.VcoContext;
import com.vmware.vco.session.IAuthenticationProvider;
import com.vmware.vim.sso.client.SamlToken;

import org.springframework.http.client.SimpleClientHttpRequestFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Creates the requests of every RestTemplate that talks to a vCO server. Each request carries the
 * SAML token of the authentication provider, base64 encoded, and a SHA256withRSA signature made
 * with the provider's private key over "METHOD request-uri", where request-uri is the path and
 * query sent on the request line. The delegated token for the vCO host is added when the provider
 * has one. No header is added while VcoContext says to skip authentication.
 * <p>
 * Over https the vCO certificate is trusted by the SHA-1 thumbprint of the configuration; without a
 * configuration or a thumbprint the JDK default trust applies.
 */
public class SamlClientHttpRequestFactory extends SimpleClientHttpRequestFactory {

   public static final String TOKEN_HEADER = "X-Saml-Token";
   public static final String SIGNATURE_HEADER = "X-Saml-Signature";
   public static final String DELEGATED_TOKEN_HEADER = "X-Saml-Delegated-Token";

   private final Configuration configuration;
   private final IAuthenticationProvider authenticationProvider;
   /**
    * Null when the JDK default trust applies.
    */
   private final SSLSocketFactory sslSocketFactory;

   public SamlClientHttpRequestFactory(IAuthenticationProvider authenticationProvider) {
      this(null, authenticationProvider);
   }

   public SamlClientHttpRequestFactory(Configuration configuration, IAuthenticationProvider authenticationProvider) {
      this.configuration = configuration;
      this.authenticationProvider = authenticationProvider;
      // The socket factory is built once here and shared by every connection this factory
      // prepares. A bad context fails the constructor, not a request.
      String thumbprint = configuration != null ? configuration.getThumbprint() : null;
      this.sslSocketFactory = thumbprint != null ? createSocketFactory(thumbprint) : null;
   }

   @Override
   protected void prepareConnection(HttpURLConnection connection, String httpMethod) throws IOException {
      super.prepareConnection(connection, httpMethod);
      // A plain http connection gets no pinning, even when a thumbprint is configured.
      if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
         HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
         httpsConnection.setSSLSocketFactory(sslSocketFactory);
         // The pinned certificate already identifies the server, so the host name is not checked.
         httpsConnection.setHostnameVerifier((hostname, session) -> true);
      }

      // The TLS setup above applies even when authentication is skipped.
      if (!VcoContext.needAuthentication()) {
         return;
      }
      // Without a token the request goes out unsigned and the server rejects it.
      SamlToken token = authenticationProvider.getToken();
      if (token == null) {
         return;
      }
      URL url = connection.getURL();
      // Base64 keeps the token on a single header line, whatever characters its value holds.
      connection.setRequestProperty(TOKEN_HEADER, encode(token.getValue()));
      connection.setRequestProperty(SIGNATURE_HEADER, sign(httpMethod + " " + requestUri(url)));

      // With a configuration, the delegated token is looked up for its service host, which may
      // differ from the URL host. Without one, the URL host is used.
      String host = configuration != null ? configuration.getServiceHost() : url.getHost();
      // A missing delegated token only leaves out its header. The request is still sent with token
      // and signature.
      SamlToken delegatedToken = authenticationProvider.getDelegatedToken(host);
      if (delegatedToken != null) {
         connection.setRequestProperty(DELEGATED_TOKEN_HEADER, encode(delegatedToken.getValue()));
      }
   }

   /**
    * The request URI as HttpURLConnection writes it on the request line: path and query, "/" when
    * both are empty.
    */
   private static String requestUri(URL url) {
      String file = url.getFile();
      return file.isEmpty() ? "/" : file;
   }

   private String sign(String content) throws IOException {
      try {
         Signature signature = Signature.getInstance("SHA256withRSA");
         // initSign takes the private key, which getKeyPair supplies.
         signature.initSign(authenticationProvider.getKeyPair());
         // The signature covers the UTF-8 bytes of the text.
         signature.update(content.getBytes(StandardCharsets.UTF_8));
         return Base64.getEncoder().encodeToString(signature.sign());
      } catch (GeneralSecurityException e) {
         // As an IOException, the request fails like a connection error instead of going out
         // without a signature.
         throw new IOException("Cannot sign the request: " + content, e);
      }
   }

   private static String encode(String value) {
      return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
   }

   /**
    * Trusts only the server certificate whose SHA-1 thumbprint, as colon-separated hex, equals the
    * given one ignoring case.
    */
   private static SSLSocketFactory createSocketFactory(final String thumbprint) {
      TrustManager trustManager = new X509TrustManager() {
         public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Only the leaf certificate at chain[0] is compared. A null or empty chain is
            // rejected.
            if (chain == null || chain.length == 0 || !thumbprint.equalsIgnoreCase(thumbprintOf(chain[0]))) {
               throw new CertificateException("Server certificate does not match thumbprint " + thumbprint);
            }
         }

         public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // This factory only makes client connections, so every client certificate is refused.
            throw new CertificateException("Client certificates are not trusted");
         }

         public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
         }
      };
      try {
         SSLContext context = SSLContext.getInstance("TLS");
         // Null key managers mean no client certificate is presented. A null random means the
         // default SecureRandom is used.
         context.init(null, new TrustManager[] { trustManager }, null);
         return context.getSocketFactory();
      } catch (GeneralSecurityException e) {
         // Thrown from the constructor, so no factory exists without the trust manager it was
         // asked for.
         throw new IllegalStateException("Cannot create the SSL context", e);
      }
   }

   private static String thumbprintOf(X509Certificate certificate) throws CertificateException {
      try {
         // The digest is taken over the DER encoding. Its 20 bytes give 59 characters, such as
         // "AB:01:...:FF".
         byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded());
         StringBuilder sb = new StringBuilder();
         for (byte b : digest) {
            if (sb.length() > 0) {
               sb.append(':');
            }
            // Upper-case hex, but the comparison ignores case, so a lower-case configured
            // thumbprint also matches.
            sb.append(String.format("%02X", b));
         }
         return sb.toString();
      } catch (GeneralSecurityException e) {
         throw new CertificateException("Cannot compute the certificate thumbprint", e);
      }
   }
}
