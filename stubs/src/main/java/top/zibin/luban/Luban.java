/*
 * Stand-in for top.zibin.luban.Luban (image compression, not served to this build). Written from
 * its callers in this tree: Luban.get(context).load(file).asObservable() gives a smaller JPEG copy
 * of the picture in the app's cache directory.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;

public class Luban {
    /** Longest side, in pixels, of a compressed picture. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final File mCacheDir;
    private File mFile;

    private Luban(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(new File(context.getCacheDir(), "luban_disk_cache"));
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    /**
     * Emits the compressed file, or the original file when it cannot be decoded as a picture.
     */
    public Observable<File> asObservable() {
        final File source = mFile;
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compress(source);
            }
        });
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return source;
        }
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return source;
        }
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            return source;
        }
        File target = new File(mCacheDir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
