/*
 * Builds the app's folders on external storage and copies files. The folder helpers return the
 * path whether or not mkdirs created it.
 */
package com.tallara.jsh.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 应用在SD卡上的目录，以"/"结尾，不存在时创建
     */
    public static String getDirPath() {
        return mkdirs(Environment.getExternalStorageDirectory().getPath() + "/jsh/");
    }

    /**
     * 图片目录，以"/"结尾，不存在时创建
     */
    public static String getImageDir() {
        return mkdirs(getDirPath() + "images/");
    }

    private static String mkdirs(String path) {
        // mkdirs also makes missing parent folders, and returns false when the folder already
        // exists.
        new File(path).mkdirs();
        return path;
    }

    /**
     * 以当前时间生成的文件名（不含扩展名）
     */
    public static String newFileName() {
        // Two calls within the same millisecond give the same name.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 复制文件，deleteSource为true时复制成功后删除原文件
     * @return 是否复制成功
     */
    public static boolean copyFile(String srcPath, String destPath, boolean deleteSource) {
        // Both streams close before the source is touched; if the destination cannot be opened,
        // the already opened input is still closed.
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            LogUtil.e("复制文件出错了", e);
            return false;
        }
        // Reached only after a full copy; the delete result is not checked.
        if (deleteSource) {
            new File(srcPath).delete();
        }
        return true;
    }
}
