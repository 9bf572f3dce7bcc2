/*
 * Tests how a photo enters the app from the camera or the gallery and reaches the crop screen,
 * then how the crop screen saves. Each path clicks a home button, takes the intent the home screen
 * started for a result, writes a JPEG for it and feeds the result back through onActivityResult.
 * cropScreenWithFittedPhoto then checks the crop screen was started with request code 7 and that
 * HomeScreen.processedBitmap was scaled to the size limits. writeJpeg is shared with
 * MyWorkSettingsTest, and the last test checks ImageUtils.calculateInSampleSize on its own.
 */
package com.ixberix.bodyslimfacethinselfiephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.AppSession;
import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoTest extends AppTest {

    /**
     * Writes a solid-colour JPEG at quality 90; the file name is not looked at, so even a .txt
     * name gets JPEG bytes.
     */
    static void writeJpeg(File file, int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * Camera path: request code 99, with output going to HomeScreen.tempPhotoFile. The file is
     * written only after the intent fires, as a camera app would, and the result intent is null,
     * so the home screen must read the file it named rather than any returned data.
     */
    Intent takePhoto() throws Exception {
        launchHome();
        Intent capture = pick(R.id.frmOpenCamera, 99);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(Uri.fromFile(HomeScreen.tempPhotoFile), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writeJpeg(HomeScreen.tempPhotoFile, 1600, 1200);
        home.onActivityResult(99, Activity.RESULT_OK, null);
        return cropScreenWithFittedPhoto();
    }

    /**
     * getNextStartedActivityForResult removes the intent it returns, so each call sees the next
     * one started.
     */
    Intent pick(int button, int requestCode) {
        home.findViewById(button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        return picker.intent;
    }

    /**
     * Together the two checks mean processedBitmap fits inside maxImageWidth by maxImageHeight
     * with at least one side equal to its limit, so it was scaled until a side reached the bound,
     * not just shrunk by some amount.
     */
    Intent cropScreenWithFittedPhoto() {
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(7, crop.requestCode);
        Bitmap photo = HomeScreen.processedBitmap;
        assertTrue(photo.getWidth() <= HomeScreen.maxImageWidth && photo.getHeight() <= HomeScreen.maxImageHeight);
        assertTrue(photo.getWidth() == HomeScreen.maxImageWidth || photo.getHeight() == HomeScreen.maxImageHeight);
        return crop.intent;
    }

    @Test
    public void cameraPhotoReachesTheCropScreen() throws Exception {
        takePhoto();
    }

    @Test
    public void galleryPhotoReachesTheCropScreen() throws Exception {
        launchHome();
        // The gallery path uses request code 98 and an ACTION_PICK for any image type.
        Intent pick = pick(R.id.frmOpenGallery, 98);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        File picked = new File(home.getCacheDir(), "picked.jpg");
        writeJpeg(picked, 1200, 1600);
        home.onActivityResult(98, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropScreenWithFittedPhoto();
    }

    @Test
    public void rotatedGalleryPhotoIsTurnedAndTheOriginalKept() throws Exception {
        launchHome();
        File picked = new File(home.getCacheDir(), "rotated.jpg");
        writeJpeg(picked, 1600, 1200);
        // Marks the landscape 1600 by 1200 file as rotated 90 degrees; saveAttributes rewrites the
        // file, so its length is read only afterwards.
        ExifInterface exif = new ExifInterface(picked.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        long size = picked.length();
        home.onActivityResult(98, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropScreenWithFittedPhoto();
        // Turned by 90 degrees, the landscape picture must come out portrait.
        assertTrue(HomeScreen.processedBitmap.getHeight() > HomeScreen.processedBitmap.getWidth());
        // An unchanged length shows the turn was applied in memory and the picked file was left as
        // written.
        assertEquals(size, picked.length());
    }

    @Test
    public void pickedFileThatIsNoImageIsRefused() throws Exception {
        launchHome();
        // A .jpg name holding plain text: decoding fails, so the toast shows and no activity
        // starts, which means the name alone is not trusted.
        File notes = new File(home.getCacheDir(), "notes.jpg");
        FileOutputStream out = new FileOutputStream(notes);
        out.write("not a photo".getBytes());
        out.close();
        home.onActivityResult(98, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        assertEquals("Error getting image, try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void doneSavesTheFramedPartAndHomeThenShowsTheInterstitial() throws Exception {
        Intent crop = takePhoto();
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        CropActivity.CropView view = cropper.cropView;
        // Drags from (10,10) to (2000,2000), far past the bitmap, so the frame's right and bottom
        // must be clamped to the bitmap's width and height.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2000, 2000, 0));
        assertEquals(HomeScreen.processedBitmap.getWidth(), view.frame.right);
        assertEquals(HomeScreen.processedBitmap.getHeight(), view.frame.bottom);
        cropper.findViewById(R.id.btn_done).performClick();
        // Exactly one file in the save folder, with bounds matching the frame, shows that only the
        // framed part was saved.
        File[] saved = new File(AppSession.defaultLocation).listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without decoding the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        assertEquals(view.frame.width(), bounds.outWidth);
        assertEquals(view.frame.height(), bounds.outHeight);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        assertTrue(cropper.isFinishing());
        // No Ads log yet, so the interstitial is not shown when the crop screen finishes; pausing
        // and resuming home shows it once, and the stub logs one Ads line per show.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        homeController.pause().resume();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void sampleSizeKeepsTheImageAtLeastTheRequestedSize() {
        BitmapFactory.Options large = new BitmapFactory.Options();
        large.outWidth = 4000;
        large.outHeight = 3000;
        // Expects 4: 4000 by 3000 divided by 4 gives 1000 by 750, which still covers 1000 by 700,
        // whereas 8 would give 500 by 375, below the request.
        assertEquals(4, ImageUtils.calculateInSampleSize(large, 1000, 700));
        BitmapFactory.Options small = new BitmapFactory.Options();
        small.outWidth = 500;
        small.outHeight = 400;
        // An image already smaller than the request is not subsampled, so the result is 1.
        assertEquals(1, ImageUtils.calculateInSampleSize(small, 1000, 700));
    }
}
