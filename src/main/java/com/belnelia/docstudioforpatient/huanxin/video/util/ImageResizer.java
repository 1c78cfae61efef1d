/*
 * Loads video thumbnails off the main thread. loadImage either shows a cached bitmap at once or
 * queues a task on a two-thread pool. The task waits while work is paused, then extracts and crops
 * the frame, caches it by file path and posts it back to the main thread. The ImageView's tag
 * holds the path that view currently wants, and that tag decides whether a finished bitmap is
 * still applied.
 */
package com.belnelia.docstudioforpatient.huanxin.video.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台取视频缩略图(缩成 imageSize 见方)并缓存，取好后填进仍在显示该视频的 ImageView；setPauseWork(true) 时暂停取图
 */
public class ImageResizer {

    private final int mImageSize;
    /**
     * Capacity is 4 MiB counted in bitmap bytes through sizeOf; the least recently used thumbnails
     * are evicted beyond that.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Object mPauseWorkLock = new Object();
    /**
     * Guarded by mPauseWorkLock; workers read it inside the same lock.
     */
    private boolean mPauseWork;

    public ImageResizer(int imageSize) {
        mImageSize = imageSize;
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!pauseWork) {
                // Wakes every task blocked in the wait loop below; pausing needs no wake-up
                // because each task checks the flag before it starts work.
                mPauseWorkLock.notifyAll();
            }
        }
    }

    public void loadImage(final String filePath, final ImageView imageView) {
        imageView.setTag(filePath);
        Bitmap cached = mCache.get(filePath);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Clears whatever a recycled view still shows while the new thumbnail loads.
        imageView.setImageDrawable(null);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mPauseWorkLock) {
                    while (mPauseWork) {
                        try {
                            mPauseWorkLock.wait();
                        } catch (InterruptedException e) {
                            // An interrupt, such as the one shutdownNow in close sends, ends the
                            // task without loading anything.
                            return;
                        }
                    }
                }
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
                if (thumb == null) {
                    // When no frame is available, nothing is cached, so a later loadImage call for
                    // the same file tries again.
                    return;
                }
                // extractThumbnail scales and center-crops the frame to a square mImageSize pixels
                // on each side.
                final Bitmap bitmap = ThumbnailUtils.extractThumbnail(thumb, mImageSize, mImageSize);
                mCache.put(filePath, bitmap);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (filePath.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * 不再取图(界面销毁时)
     */
    public void close() {
        mExecutor.shutdownNow();
    }
}
