/*
 * Turns a picked image Uri into a local file path, copying the content into the cache directory
 * when the Uri is not a plain file.
 */
package com.gtdev5.app_lock.feedback.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriTool {

    /**
     * 选中图片的文件路径：file:// 直接取路径，content:// 复制到缓存目录后取路径，失败为 null
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The copy is named from the last path segment, with slashes turned into underscores. A
        // null segment gives "pick_null", and picking the same item again overwrites the earlier
        // copy.
        File file = new File(context.getCacheDir(), "pick_" + String.valueOf(uri.getLastPathSegment()).replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1. If openInputStream returns null, the
            // read throws and the catch returns null.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
