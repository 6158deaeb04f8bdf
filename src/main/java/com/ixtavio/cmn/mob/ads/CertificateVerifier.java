package com.ixtavio.cmn.mob.ads;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.util.Pair;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

/**
 * Checks server certificate chains against the default trust managers and the user certificate store.
 */
public class CertificateVerifier {

    static {
        // The decoded value is not used.
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Extended key usage values accepted for the leaf certificate.
     */
    public static final String ACCEPTED_KEY_USAGE_FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ACCEPTED_KEY_USAGE_SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ACCEPTED_KEY_USAGE_THIRD = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ACCEPTED_KEY_USAGE_FOURTH = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Hex digits used to build key store alias names.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    // Guards lazy initialization and chain verification.
    public static final Object lock = new Object();
    public static boolean initialized;

    public static ChainValidator chainValidator;
    public static ChainValidator fallbackValidator;
    public static KeyStore appKeyStore;
    public static KeyStore systemKeyStore;
    public static File userCertDir;

    // Certificate factory created during initialization.
    public static CertificateFactory certificateFactory;

    public static Set<Pair<X500Principal, PublicKey>> trustedCache;

    /**
     * Simple interface for X509Certificate validation.
     */
    public interface ChainValidator {
        public List<X509Certificate> checkChain(X509Certificate[] chain, String authType,
                                                String host) throws CertificateException;
    }

    /**
     * A {@link ChainValidator} backed by {@link X509TrustManagerExtensions}.
     */
    public static final class PlatformTrustManager implements ChainValidator {
        public final X509TrustManagerExtensions platformTrustManager;

        @SuppressLint("NewApi")
        public PlatformTrustManager(X509TrustManager trustManager) {
            platformTrustManager = new X509TrustManagerExtensions(trustManager);
        }

        @Override
        @SuppressLint("NewApi")
        public List<X509Certificate> checkChain(X509Certificate[] chain, String authType,
                                                String host) throws CertificateException {
            return platformTrustManager.checkServerTrusted(chain, authType, host);
        }
    }

    /**
     * A {@link ChainValidator} that delegates to a plain {@link X509TrustManager} and returns an
     * empty list of trusted certificates.
     */
    public static final class LegacyTrustManager implements ChainValidator {
        public final X509TrustManager trustManager;

        public LegacyTrustManager(X509TrustManager trustManager) {
            this.trustManager = trustManager;
        }

        @Override
        public List<X509Certificate> checkChain(X509Certificate[] chain, String authType,
                                                String host) throws CertificateException {
            trustManager.checkServerTrusted(chain, authType);

            return Collections.emptyList();
        }
    }

    /**
     * Check the leaf certificate and the chain, and return an aggregated result of
     * these checks.
     *
     * @param chain - A collection of X509Certificates that wrap the certificate chain
     * @param authType - Authentication type
     * @param host - The name of the host for which this chain is intended
     *
     * @return {@code TrustConfig} which represents an aggregated result
     *
     * @throws IllegalArgumentException - If {@code chain} is {@code null}, empty or starts with {@code null}
     */
    public static TrustConfig verifyCertificateChain(X509Certificate[] chain, String authType, String host)
            throws KeyStoreException, NoSuchAlgorithmException {

        if (chain == null || chain.length == 0 || chain[0] == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}) + Arrays.deepToString(chain));
        }

        try {
            // Lazy initialization of the implementation when there is a need to use it.
            initialize();
        } catch (CertificateException e) {
            return new TrustConfig(-1);
        }

        try {
            // Check that the leaf certificate is currently valid.
            chain[0].checkValidity();

            // Also check that the leaf certificate has an accepted extended key usage.
            if (!hasAllowedExtendedKeyUsage(chain[0])) {
                return new TrustConfig(-6);
            }
        } catch (CertificateExpiredException e) {
            return new TrustConfig(-3);
        } catch (CertificateNotYetValidException e) {
            return new TrustConfig(-4);
        } catch (CertificateException e) {
            return new TrustConfig(-1);
        }
        synchronized (lock) {
            if (chainValidator == null) {
                return new TrustConfig(-1);
            }
            List<X509Certificate> trustChain;
            try {
                trustChain = chainValidator.checkChain(chain, authType, host);
            } catch (CertificateException e) {
                // Fall back to the validator built from the system key store.
                try {
                    trustChain = fallbackValidator.checkChain(chain, authType, null);
                } catch (CertificateException e2) {
                    // The message values are evaluated but not used.
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    e.getMessage();

                    return new TrustConfig(-2);
                }
            }

            boolean mightBeModifiedConfig = false;
            if (!trustChain.isEmpty()) {
                // Whether the last certificate of the trusted chain is in the user certificate store.
                mightBeModifiedConfig = isTrustedCertificate(
                        trustChain.get(trustChain.size() - 1));
            }

            return new TrustConfig(0, mightBeModifiedConfig, trustChain);
        }
    }

    public static boolean isTrustedCertificate(X509Certificate certificate)
            throws KeyStoreException, NoSuchAlgorithmException {
        if (appKeyStore == null) {
            return false;
        }

        // Check whether the cache already has a pair of the same principal and public key.
        Pair<X500Principal, PublicKey> pair = new Pair<>(
                certificate.getSubjectX500Principal(), certificate.getPublicKey());
        if (trustedCache.contains(pair)) {
            return true;
        }

        // The alias base name is built from the first four digest bytes of the subject, in reverse order.
        X500Principal subject = certificate.getSubjectX500Principal();
        byte[] subjectBytes = subject.getEncoded();
        byte[] subjectDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{})).digest(subjectBytes);

        char[] hash = new char[8];
        for (int i = 0; i != 4; i++) {
            int j = 3 - i;
            int v = subjectDigest[j] & 0xFF;
            hash[i * 2] = HEX_DIGITS[v >> 4];
            hash[i * 2 + 1] = HEX_DIGITS[v & 15];
        }
        String baseName = new String(hash);
        int index = 0;
        while (true) {
            String name = baseName + '.' + index;
            if (!new File(userCertDir, name).exists()) {
                break;
            }

            Certificate keyStoreCertificate = appKeyStore.getCertificate(StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
            if (keyStoreCertificate == null) {
                index++;
                continue;
            }
            if (!(keyStoreCertificate instanceof X509Certificate)) {
                // The message values are evaluated but not used.
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                index++;
                continue;
            }
            X509Certificate valCert = (X509Certificate) keyStoreCertificate;

            // The certificates are considered the same when subject and public key match.
            if (certificate.getSubjectX500Principal().equals(valCert.getSubjectX500Principal()) &&
                    certificate.getPublicKey().equals(valCert.getPublicKey())) {
                // Add this certificate to the trusted cache
                trustedCache.add(pair);
                return true;
            }
            index++;
        }
        return false;
    }

    public static boolean hasAllowedExtendedKeyUsage(X509Certificate certificate)
            throws CertificateParsingException {
        List<String> usages;
        try {
            usages = certificate.getExtendedKeyUsage();
        } catch (NullPointerException e) {
            // getExtendedKeyUsage might throw a NullPointerException; the certificate is not accepted then.
            return false;
        }
        if (usages == null) {
            return true;
        }

        for (String value : usages) {
            if (value.equals(ACCEPTED_KEY_USAGE_FIRST) || value.equals(ACCEPTED_KEY_USAGE_SECOND)
                    || value.equals(ACCEPTED_KEY_USAGE_THIRD) || value.equals(ACCEPTED_KEY_USAGE_FOURTH)) {
                return true;
            }
        }
        return false;
    }

    public static void initialize()
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
        synchronized (lock) {
            if (certificateFactory == null) {
                certificateFactory = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (chainValidator == null) {
                // Validator backed by the default trust store.
                chainValidator = createChainValidator(null);
            }
            if (!initialized) {
                try {
                    appKeyStore = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        appKeyStore.load(null);
                    } catch (IOException e) {
                        // ignored
                    }
                    userCertDir = new File(System.getenv(StringDecoder.decode(new byte[]{}, new byte[]{})) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (KeyStoreException e) {
                    // the app key store stays unavailable
                }
                initialized = true;
            }
            if (trustedCache == null) {
                trustedCache = new HashSet<>();
            }
            if (systemKeyStore == null) {
                systemKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                try {
                    systemKeyStore.load(null);
                } catch (IOException unexpected) {
                    // ignored
                }
            }
            if (fallbackValidator == null) {
                fallbackValidator = createChainValidator(systemKeyStore);
            }
        }
    }

    public static ChainValidator createChainValidator(KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);

        for (TrustManager trustManager : tmf.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                try {
                    return new PlatformTrustManager((X509TrustManager) trustManager);
                } catch (IllegalArgumentException e) {
                    // The message values are evaluated but not used; the next trust manager is tried.
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    e.toString();
                }
            }
        }
        // No usable X509TrustManager was found.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return null;
    }
}
