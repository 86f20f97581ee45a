/*
 * Builds, but does not create, the File a camera photo is written to.
 */
package com.quadatro.lease.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相机拍照的输出文件：应用外部存储 Pictures 目录下以时间命名的 jpg
 */
public class FileUtils {

    public static File createImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // When external storage is unavailable, the app's internal files directory is used
            // instead.
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        // Milliseconds in the name keep two shots taken in the same second apart.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name);
    }
}
