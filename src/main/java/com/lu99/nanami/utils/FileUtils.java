/*
 * Deletes a single file by its path.
 */
package com.lu99.nanami.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /*删除文件，成功返回true*/
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // isFile makes directories and missing paths return false without trying to delete them.
        return file.isFile() && file.delete();
    }
}
