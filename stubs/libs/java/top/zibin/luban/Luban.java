// Stand-in for the Luban image compression library (top.zibin.luban): scales pictures down and
// re-encodes them as JPEG in the app's cache.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Usage: {@code Luban.with(context).load(paths).get()} compresses each picture synchronously.
 */
public class Luban {

    /** Longest side, in pixels, of a compressed picture. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    /** Adds the files (local paths) to compress. */
    public Luban load(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    /**
     * Compresses every loaded picture into cacheDir/luban/&lt;time&gt;_&lt;i&gt;.jpg, in load order.
     *
     * @throws IOException when a file is not a readable picture or the output cannot be written
     */
    public List<File> get() throws IOException {
        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long time = System.currentTimeMillis();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            File out = new File(dir, time + "_" + i + ".jpg");
            compress(paths.get(i), out);
            files.add(out);
        }
        return files;
    }

    private static void compress(String path, File out) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no such file: " + path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while ((longSide + sample - 1) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os)) {
                throw new IOException("cannot encode " + out);
            }
        } finally {
            bitmap.recycle();
        }
    }
}
