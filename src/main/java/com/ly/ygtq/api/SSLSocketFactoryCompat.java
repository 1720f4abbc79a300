/*
 * Wraps the socket factory of a TLS SSLContext set up with only the given trust manager. Each of
 * the six createSocket overloads passes its socket through enableTls12 before returning it, while
 * the cipher suite queries go straight to the delegate. The delegate is built once in the
 * constructor and is the only state.
 */
package com.ly.ygtq.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory of a TLS context that trusts what the given trust manager trusts, and turns on
 * TLS 1.2 on every socket it makes (older Androids support it but leave it off).
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {
    private static final String TLS_1_2 = "TLSv1.2";
    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the platform pick its default source.
            context.init(null, new TrustManager[]{trustManager}, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // The checked exception is wrapped so that a failure to build the context shows up as
            // an unchecked error from the constructor.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Copies the enabled list because Arrays.asList is fixed-size and cannot grow. TLSv1.2 is
     * added only when the socket supports it, since enabling an unsupported protocol would be
     * rejected. For example, enabled [TLSv1] with TLSv1.2 supported becomes [TLSv1, TLSv1.2].
     * Sockets that are not SSLSocket come back unchanged.
     */
    private Socket enableTls12(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            if (!enabled.contains(TLS_1_2)
                    && Arrays.asList(sslSocket.getSupportedProtocols()).contains(TLS_1_2)) {
                enabled.add(TLS_1_2);
                // Protocols are written back only when the list changed, which leaves the socket's
                // own settings alone when TLSv1.2 is already on.
                sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
            }
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The unconnected socket is adjusted before any connect, so the later handshake already
        // offers TLSv1.2.
        return enableTls12(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                               int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }
}
