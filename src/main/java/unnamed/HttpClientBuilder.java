/*
 * Holds the settings for an HTTP client as public, mutable fields that callers set directly, with
 * no validation. Most fields get a default at their declaration or in the no-argument constructor.
 * The proxy selector, SSL socket factory, trust manager, route registry and certificate chain
 * cleaner start as null until assigned.
 */
package unnamed;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class HttpClientBuilder {
    /**
     * Stays null unless a caller assigns it, because the constructor does not set it.
     */
    public ProxySelector proxySelector;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public RouteRegistry routeRegistry;
    public ChainCleaner certificateChainCleaner;
    public ConnectionPoolSupport connectionPool = new ConnectionPoolSupport(13);
    public DispatcherSupport dispatcher = new DispatcherSupport(11);
    /**
     * The field is final, so the list itself can't be replaced, but entries can be added to it;
     * both interceptor lists start empty.
     */
    public final ArrayList interceptors = new ArrayList<>();
    public final ArrayList networkInterceptors = new ArrayList<>();
    public EventListenerSupport eventListenerFactory = new EventListenerSupport(13);
    public boolean retryOnConnectionFailure = true;
    public AppHelper authenticator;
    public boolean followRedirects;
    public boolean followSslRedirects;
    public AppHelper cookieJar;
    public AppHelper dns;
    public AppHelper proxyAuthenticator;
    public SocketFactory socketFactory;
    public List connectionSpecs;
    public List protocols;
    public HostnameVerifier hostnameVerifier;
    public PinningPolicy certificatePinner;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public long minWebSocketMessageToCompress;

    public HttpClientBuilder() {
      authenticator = AppHelper.DEFAULT_AUTHENTICATOR;
      followRedirects = true;
      followSslRedirects = true;
      cookieJar = AppHelper.DEFAULT_COOKIE_JAR;
      dns = AppHelper.DEFAULT_DNS;
      // The same default object serves as both the authenticator and the proxy authenticator.
      proxyAuthenticator = AppHelper.DEFAULT_AUTHENTICATOR;
      socketFactory = SocketFactory.getDefault();
      connectionSpecs = NetClient.DEFAULT_CONNECTION_SPECS;
      protocols = NetClient.DEFAULT_PROTOCOLS;
      hostnameVerifier = TlsHostnameVerifier.INSTANCE;
      certificatePinner = PinningPolicy.DEFAULT;
      connectTimeout = 10000;
      readTimeout = 10000;
      writeTimeout = 10000;
      minWebSocketMessageToCompress = 1024L;
    }
}
