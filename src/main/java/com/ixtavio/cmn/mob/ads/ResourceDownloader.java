/*
 * Downloads a file from a URL to a local path on one background thread, and skips the download
 * when the URL already contains the upper-case hex digest of a bundled asset or of the file on
 * disk. Target paths are de-duplicated through a shared synchronized list. A path is added before
 * its task is queued and removed when the task returns early, hits an I/O error or finishes. Data
 * is written to a temporary path and checked by digest against the URL before it is renamed onto
 * the target. The first connection uses platform defaults. If connecting fails, a second
 * connection is made, and for HTTPS it gets the socket factory and hostname verifier built in the
 * static block.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class ResourceDownloader {
    /**
     * Target file path, set by the download task right after construction; the constructor does
     * not use its context.
     */
    public String path;

    public ResourceDownloader(Context context) {
    }

    /**
     * A single worker thread, so queued downloads run one at a time in submission order.
     */
    public static final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Target paths with a queued or running download; prepareFile adds on the caller's thread
     * while the worker removes, hence the synchronized wrapper.
     */
    public static final List<String> pendingPaths = Collections.synchronizedList(new ArrayList<String>());
    public static final SSLSocketFactory sslSocketFactory;
    public static final HostnameVerifier hostnameVerifier;
    static {
        try {
            // The protocol name comes from StringDecoder; any failure while building the context
            // becomes a RuntimeException, which fails initialization of the whole class.
            SSLContext sc = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            TrustManager[] trustManagers = {new CertTrustManager()};
            sc.init(null, trustManagers, new SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Delegates to the platform default verifier, so only certificate trust differs from a
        // default connection.
        hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
            }
        };
    }

    /**
     * Accepts a server chain only when CertificateVerifier reports mode 0 and pinned; any other
     * result or any exception ends in a CertificateException.
     */
    public static class CertTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {}

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                TrustConfig config = CertificateVerifier.verifyCertificateChain(chain, authType, null);
                boolean valid = config.mode == 0 && config.pinned;
                if (!valid) {
                    throw new CertificateException();
                }
            } catch (Exception e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Streams the file in 8 KB chunks into a MessageDigest and returns the digest as upper-case
     * hex, or an empty string if anything fails (missing file, unknown algorithm).
     */
    public static String computeFileDigest(File file) {
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{-39, -18, -52}, new byte[]{}));
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            try {
                while ((len = fis.read(buffer)) != -1) {
                    md.update(buffer, 0, len);
                }
            } finally {
                // The finally block closes the stream even when a read throws.
                fis.close();
            }
            byte[] digest = md.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
                // giving zero padding: byte 0x0A gives 266, then "10a", then "0a"; byte -1 gives
                // 511, then "1ff", then "ff".
                hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return hex.toString().toUpperCase();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Asynchronous with no return value; callers learn the outcome only from whether the target
     * file appears. A call for a path that is already pending returns at once.
     */
    public static void prepareFile(final Context context, final String url, final String filePath, final String assetName) {
        if (pendingPaths.contains(filePath)) {
            return;
        }
        pendingPaths.add(filePath);
        downloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // When an asset name is given, the asset is hashed the same way; if the URL
                // contains that digest, the bundled copy already matches and nothing is
                // downloaded.
                if (!TextUtils.isEmpty(assetName)) {
                    String assetDigest = "";
                    try {
                        MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        InputStream is = context.getAssets().open(assetName);
                        if (is != null) {
                            byte[] buffer = new byte[8192];
                            int len;
                            try {
                                while ((len = is.read(buffer)) != -1) {
                                    md.update(buffer, 0, len);
                                }
                            } finally {
                                is.close();
                            }
                            byte[] digest = md.digest();
                            StringBuilder hex = new StringBuilder();
                            for (byte b : digest) {
                                hex.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
                            }
                            assetDigest = hex.toString().toUpperCase();
                        }
                    } catch (Throwable ignored) {
                    }
                    // An empty digest must be excluded because every string contains "", which
                    // would match any URL.
                    if (!TextUtils.isEmpty(assetDigest) && !TextUtils.isEmpty(url) && url.toUpperCase().contains(assetDigest.toUpperCase())) {
                        pendingPaths.remove(filePath);
                        return;
                    }
                }

                ResourceDownloader downloader = new ResourceDownloader(context);
                downloader.path = filePath;
                // The download goes to a temporary path so the target is replaced only after the
                // content has been verified.
                String tmpFilePath = downloader.path + StringDecoder.decode(new byte[]{}, new byte[]{});
                final String targetPath = downloader.path;
                try {
                    File parentDir = new File(targetPath).getParentFile();
                    // Parent directories are created first; a missing parent or a failure here is
                    // swallowed, and the later file write then fails with an I/O error.
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                } catch (Throwable ignored) {
                }

                String finalPath = null;
                try {
                    // The existing-file check only applies to URLs longer than 16 characters. For
                    // example, a file on disk whose digest appears in the URL ends the task with
                    // no network access; any other existing file is deleted so a fresh copy is
                    // fetched.
                    if (url != null && url.length() > 16) {
                        File f = new File(targetPath);
                        if (f.exists()) {
                            String existingDigest = computeFileDigest(f);
                            // The isEmpty check stops a failed hash, returned as "", from matching
                            // every URL.
                            if (!TextUtils.isEmpty(existingDigest) && url.toLowerCase().contains(existingDigest.toLowerCase())) {
                                pendingPaths.remove(downloader.path);
                                return;
                            }
                            f.delete();
                        }
                    }
                    URL u = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                    try {
                        conn.connect();
                    } catch (Throwable ignored) {
                        // retry with the custom trust manager
                        u = new URL(url);
                        conn = (HttpURLConnection) u.openConnection();
                        if (conn instanceof HttpsURLConnection) {
                            ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                            ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
                        }
                        conn.connect();
                    }
                    conn.getContentLength();
                    InputStream is = new BufferedInputStream(conn.getInputStream());
                    FileOutputStream fos = new FileOutputStream(tmpFilePath);
                    // The response body is copied in 1 KB chunks to the temporary file.
                    byte[] buf = new byte[1024];
                    int n;
                    while ((n = is.read(buf)) != -1) {
                        fos.write(buf, 0, n);
                    }
                    fos.flush();
                    fos.close();
                    is.close();

                    if (TextUtils.isEmpty(url)) {
                        finalPath = tmpFilePath;
                    } else {
                        File f = new File(tmpFilePath);
                        if (f.exists()) {
                            // The downloaded file is accepted only if the URL contains its digest,
                            // compared case-insensitively; on a mismatch the temporary file is
                            // deleted and finalPath stays null.
                            String downloadedDigest = computeFileDigest(f);
                            if (url.toLowerCase().contains(downloadedDigest.toLowerCase())) {
                                finalPath = tmpFilePath;
                            } else {
                                f.delete();
                            }
                        }
                    }
                } catch (IOException e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    e.getMessage();
                }
                // An empty finalPath means no verified file exists, so only the pending entry is
                // released.
                if (TextUtils.isEmpty(finalPath)) {
                    pendingPaths.remove(downloader.path);
                } else {
                    try {
                        // The verified temporary file is moved onto the target path and the
                        // pending entry is then released, allowing later calls for this path to
                        // run again.
                        new File(finalPath).renameTo(new File(targetPath));
                    } catch (Throwable ignored) {
                    }
                    pendingPaths.remove(filePath);
                }
            }
        });
    }
}
