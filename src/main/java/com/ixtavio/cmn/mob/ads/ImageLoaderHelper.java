/*
 * Loads ad images into ImageViews through one shared image engine. A process-wide instance, built
 * lazily from the application context, sets the engine up with a disk store under the cache
 * directory's "images" folder and three low-priority worker threads in FIFO order. displayImage
 * shows a memory-cached bitmap at once. Otherwise it takes a per-URL lock and queues a
 * load-and-display task on the engine's IO executor, handing it the main-thread handler. DirStore
 * writes each download to a temporary file and then renames it to a name derived from the key's
 * hash.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.ReentrantLock;

// 广告图片加载: 交给图片引擎(ExecutorManager)下载到磁盘缓存、解码, 主线程设置到 ImageView, 内存缓存复用
public class ImageLoaderHelper {
    public static volatile ImageLoaderHelper instance;
    public final ExecutorManager engine;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoaderHelper(Context context) {
        // Thread.NORM_PRIORITY - 2 is 5 - 2 = 3 on Java's 1 to 10 priority scale. The two null
        // executors make the config build its own pools.
        engine = new ExecutorManager(new ImageLoaderConfig(new DirStore(new File(context.getCacheDir(), "images")),
                3, Thread.NORM_PRIORITY - 2, QueueProcessingType.FIFO, null, null));
    }

    public static ImageLoaderHelper getInstance(Context context) {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // instance, and the second check under the lock stops two racing callers from both
        // constructing one.
        if (instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    // Only the application context is kept, so the long-lived singleton never
                    // holds on to an activity.
                    instance = new ImageLoaderHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void displayImage(final ImageView imageView, final String url) {
        // A null view or a null or empty URL returns without doing anything.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        ImageViewHolder target = new ImageViewHolder(imageView);
        // The URL string itself is the memory-cache key.
        Bitmap cached = engine.config.memoryCache.get(url);
        if (cached != null) {
            ThreadPools.createDeliverer().display(cached, target);
            return;
        }
        ReentrantLock lock;
        // The lock map is shared across requests, so access to it is synchronized. computeIfAbsent
        // hands every request for the same URL the same lock object.
        synchronized (engine.keyLocks) {
            lock = engine.keyLocks.computeIfAbsent(url, key -> new ReentrantLock());
        }
        // The target size is the view's current width and height, which are 0 if the view has not
        // been laid out yet.
        CacheConfig info = new CacheConfig(url, target, new Size(imageView.getWidth(), imageView.getHeight()), url,
                new ImageDisplayConfig(true), new PlaceholderHolder(), null, lock);
        engine.ioExecutor.execute(new ImageLoadRunnable(engine, new LoadAndDisplayImageTask(engine, info, mainHandler)));
    }

    /** The disk cache: one file per image address in the directory. */
    public static class DirStore implements FileStore {
        public final File dir;

        public DirStore(File dir) {
            this.dir = dir;
        }

        @Override
        public File getFile(String key) {
            // The file name is the key's hashCode in hex; for example, a hash of 255 gives "ff".
            // Two keys with equal hashes map to the same file.
            return new File(dir, Integer.toHexString(key.hashCode()));
        }

        @Override
        public boolean saveStream(String key, InputStream inputStream, IoUtils.ProgressiveTask progressiveTask) throws IOException {
            // The directory is created on each save, so a removed cache folder is recreated. The
            // result of mkdirs is not checked.
            dir.mkdirs();
            // Data goes first to a ".tmp" sibling, so a partly written download never sits under
            // the final name that getFile returns.
            File temp = new File(dir, Integer.toHexString(key.hashCode()) + ".tmp");
            OutputStream out = new FileOutputStream(temp);
            boolean saved;
            try {
                saved = IoUtils.copyStream(inputStream, out, progressiveTask, 32 * 1024);
            } finally {
                // The stream is closed whether the copy completes, stops early or throws.
                IoUtils.closeQuietly(out);
            }
            // Success requires both a complete copy and a successful rename. In every other
            // non-throwing case the temp file is deleted and false is returned.
            if (saved && temp.renameTo(getFile(key))) {
                return true;
            }
            temp.delete();
            return false;
        }
    }
}
