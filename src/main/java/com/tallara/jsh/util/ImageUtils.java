/*
 * Prepares picked or taken photos. compressImage scales a photo down by powers of two while
 * decoding, applies the EXIF rotation and writes a JPEG. saveBitmap stores a bitmap and tells the
 * media scanner, and getPath turns a gallery Uri back into a file path. compress and
 * getPathFromUri are thin aliases.
 */
package com.tallara.jsh.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 把图片缩小到不超过maxWidth x maxHeight，按拍摄方向旋转后以JPEG写入destPath
     * @return 压缩后的图片
     */
    public static Bitmap compressImage(String srcPath, int maxWidth, int maxHeight, String destPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, so no pixels are loaded; an unreadable file leaves
        // outWidth and outHeight at -1, which skips the loop and fails at the null check below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Example: a 4000x3000 photo with a 1000x1000 limit tries 1, then 2 (2000 wide), then
        // stops at 4 (1000x750).
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片 " + srcPath);
        }
        int degree = new ExifInterface(srcPath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three plain rotations map to degrees; mirrored and other orientation values
        // count as 0 and are left as decoded.
        degree = degree == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : degree == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : degree == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Rotating by 90 or 270 swaps width and height, so the limits then apply crosswise.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            // Quality 80 is fixed; when a rotation was applied, the returned bitmap is the rotated
            // one.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return bitmap;
    }

    public static void compress(String srcPath, int maxWidth, int maxHeight, String destPath) throws IOException {
        compressImage(srcPath, maxWidth, maxHeight, destPath);
    }

    /**
     * 保存图片并通知相册扫描，.png路径存PNG，其他存JPEG
     */
    public static void saveBitmap(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so quality only matters for JPEG output; a path ending in
            // upper-case .PNG is saved as JPEG.
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 由相册返回的Uri得到文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Other schemes go through the MediaStore DATA column; a null cursor falls back to the
        // Uri's own path, and an empty one yields null.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
