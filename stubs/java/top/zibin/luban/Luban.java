// Stand-in for Luban 1.1.x (image compression; not served by the registry): only the members this app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pictures at or under the ignore size (KB) are returned as they are; bigger ones are decoded at
 * a power-of-two sample that brings the long side to 1280 px or less and saved as JPEG (quality
 * 60) in the target directory (default: cache/luban_disk_cache).
 */
public class Luban {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "luban");
        thread.setDaemon(true);
        return thread;
    });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<File> sources = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            sources.add(file);
            return this;
        }

        public Builder load(List<String> paths) {
            for (String path : paths) {
                sources.add(new File(path));
            }
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            this.ignoreBy = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses in the background; onStart, then onSuccess per picture or onError, on the main thread. */
        public void launch() {
            for (File source : sources) {
                handler.post(() -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                });
                EXECUTOR.execute(() -> {
                    try {
                        File result = compress(source);
                        handler.post(() -> {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        });
                    } catch (IOException | RuntimeException e) {
                        handler.post(() -> {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        });
                    }
                });
            }
        }

        /** Compresses on the calling thread. */
        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (File source : sources) {
                results.add(compress(source));
            }
            return results;
        }

        private File compress(File source) throws IOException {
            if (!source.isFile()) {
                throw new IOException("no such picture: " + source);
            }
            if (source.length() <= ignoreBy * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(source, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            // Unlike Luban's engine, which sizes by aspect ratio and turns JPEGs by their EXIF
            // orientation, this halves to a 1280 px long side and never rotates; e.g. 4000×3000
            // stops at sample 4, about 1000×750.
            while (longSide / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(source, options);
            if (bitmap == null) {
                throw new IOException("not a picture: " + source);
            }
            // The default folder is under the internal cache; Luban puts luban_disk_cache under
            // the external cache directory.
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            }
            return target;
        }

        /** Decodes through a plain stream (BitmapFactory.decodeFile needs platform file internals). */
        private static Bitmap decode(File file, BitmapFactory.Options options) {
            try (InputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
