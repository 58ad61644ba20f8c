package com.dorreren.kdhRadioRT.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.dorreren.kdhRadioRT.bean.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for importing case files: the file-system path of a picked document, and copying
 * into the share folder (Constants.SHARE_FILE_PATH).
 */
public class UriUtil {

    /**
     * Absolute path of a picked file:// or content:// document, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        // A null uri gives null.
        if (uri == null)
            return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
            return uri.getPath();
        // Schemes other than file and content have no path.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
            return null;
        // 外部存储的文档: id "primary:<path>"
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // A path holding ":" splits into more than two parts and gives null, as does any
            // volume other than primary.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length == 2 && "primary".equalsIgnoreCase(split[0]))
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            return null;
        }
        Cursor cursor = null;
        try {
            // Providers without a DATA column return no usable row or throw. Either way the result
            // is null, since exceptions are only logged.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0)
                    return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, the early return included.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Copies srcFile (which lies in srcDir) into the share folder under the same name.
     */
    public static void copyfile(File srcDir, File srcFile) {
        // The copy keeps srcFile's name, so an earlier file of that name in the share folder is
        // overwritten.
        File destDir = new File(Constants.SHARE_FILE_PATH);
        // A file already in the share folder is left as it is (copying it onto itself would empty it).
        if (destDir.getAbsolutePath().equals(srcDir.getAbsolutePath()))
            return;
        // The folder must exist before FileOutputStream opens the target, or the open fails.
        createDir(Constants.SHARE_FILE_PATH);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(new File(destDir, srcFile.getName()));
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // Errors are only logged; the caller gets no sign that the copy failed.
            e.printStackTrace();
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //创建文件夹
    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
