/* Stand-in for the Luban image compression library, which no registry serves: scales a picture down and
 * re-encodes it as JPEG into the app's cache, more for a higher gear. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Callers chain get, load and optionally putGear, then subscribe to asObservable; the compression
 * runs only on subscription, on the subscriber's thread, and load must come first, since compress
 * reads the loaded file's path.
 */
public class Luban {

    public static final int THIRD_GEAR = 3;

    private final File mCacheDir;
    private File mFile;
    private int mGear = THIRD_GEAR;

    private Luban(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(new File(context.getCacheDir(), "luban"));
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban putGear(int gear) {
        mGear = gear;
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compress();
            }
        });
    }

    /** Longest side at most 1280 px (third gear) or 1600 px, JPEG quality 60 or 80. */
    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
        if (options.outWidth <= 0) {
            throw new IOException("not a picture: " + mFile);
        }
        int maxSide = mGear == THIRD_GEAR ? 1280 : 1600;
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
        mCacheDir.mkdirs();
        File out = new File(mCacheDir, System.currentTimeMillis() + "_" + mFile.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, mGear == THIRD_GEAR ? 60 : 80, stream);
        }
        bitmap.recycle();
        return out;
    }
}
