/*
 * Supplies the three HTTPS pieces a client needs. getTrustManager picks the platform's default
 * X.509 trust manager. getSSLSocketFactory builds a TLS context on that same manager.
 * getHostnameVerifier returns the platform's default verifier. Each call builds its objects anew,
 * and nothing is cached between calls.
 */
package com.zd.www.edu_app.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS settings for the upload and download clients: server certificates and host names are
 * checked against the platform defaults.
 */
public class HttpsUtil {
    public static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager found and passes over any other kind of trust
            // manager.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a failed init is wrapped as unchecked, so callers need no
            // throws clause.
            throw new RuntimeException(e);
        }
        // Reached only when the default factory yields no X509TrustManager.
        throw new IllegalStateException("No default X509TrustManager");
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, new TrustManager[]{getTrustManager()}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
