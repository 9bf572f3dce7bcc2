/*
 * Static helpers for picked images. getPath turns a picked Uri into a file path.
 * calculateInSampleSize chooses a power-of-two downsampling factor from bounds already read into
 * BitmapFactory.Options, which is how BitmapScaler uses it.
 */
package com.ixberix.bodyslimfacethinselfiephoto;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Helpers for picked images.
 */
public class ImageUtils {
    public static int screenWidth, screenHeight;
    public static Bitmap selectedBitmap;

    /*
     * File path behind a picked image: a file Uri's own path, or the MediaStore data column
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Stays null when the provider returns no cursor or a cursor with no rows.
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /*
     * Largest power of two that keeps the decoded image at least the requested size
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles while halving once more still leaves both sides at least the requested size. A
        // 4000x3000 image asked for 1000x700 goes 1, 2, 4, then stops because 4000/8 is below
        // 1000, so it decodes at 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
