/*
 * Only the files folder, named files; the real provider reads roots from paths XML.
 */
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the support library's FileProvider: a file in the app's files folder gets a
 * content URI under the provider's authority; any other file is refused, as the real one does.
 */
public final class FileProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        String root = context.getFilesDir().getAbsolutePath() + File.separator;
        String path = file.getAbsolutePath();
        if (!path.startsWith(root)) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        return new Uri.Builder().scheme("content").authority(authority).appendEncodedPath("files")
                .appendEncodedPath(path.substring(root.length())).build();
    }
}
