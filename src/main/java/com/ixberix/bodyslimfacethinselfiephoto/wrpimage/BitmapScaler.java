/*
 * Bitmap sizing helpers. dpToPx converts density-independent units to pixels. decodeScaledBitmap
 * reads an image from a Uri in two passes so it can decode it downsampled. resizeBitmap scales an
 * existing bitmap to fit a box.
 */
package com.ixberix.bodyslimfacethinselfiephoto.wrpimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ixberix.bodyslimfacethinselfiephoto.ImageUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Scales bitmaps to the screen.
 */
public class BitmapScaler {

    public static int dpToPx(Context context, int dp) {
        // At density 2.0, 24 dp gives 48 px. At density 1.5, 3 dp is 4.5, which Math.round makes
        // 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /*
     * Decodes the image behind the Uri, sampled down near the given size
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, float width, float height)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without allocating pixels. The
        // stream is then closed and a second one opened, because the first has been consumed.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // The requested size is truncated to int, and ImageUtils returns a power-of-two factor.
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, (int) width, (int) height);
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /*
     * The bitmap scaled to fit inside the given size, its aspect kept
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Taking the smaller ratio makes the result fit both bounds: 1000x500 into 300x300 uses
        // 0.3 and gives 300x150.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Math.max(1, ...) keeps each side at least one pixel, because createScaledBitmap rejects
        // a zero size.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
