/*
 * Resolves the folder that downloads are saved in, and prefers the app-specific external storage.
 */
package com.miretro.utilslibrary;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** The app's download folder, made where it is missing. */
    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is used instead.
        if (dir == null)
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        // The result of mkdirs is ignored because it also returns false when the folder already
        // exists.
        dir.mkdirs();
        return dir;
    }
}
