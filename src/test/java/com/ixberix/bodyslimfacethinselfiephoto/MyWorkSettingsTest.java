/*
 * Drives the saved-photos screen and the settings screen through Robolectric, building each from
 * the intent that click returns for its home-screen button, and every test calls launchHome before
 * the helpers. The tests write JPEGs into the folder held in AppSession.defaultLocation, then
 * check the grid's order, its empty label and the full-size view. They also check that a folder
 * saved in Setting is the one a later home launch, the crop screen's save and the photo grid all
 * use, and that a blank folder is refused without changing anything.
 */
package com.ixberix.bodyslimfacethinselfiephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.AppSession;
import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;
import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.Preferencemanager;
import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.Setting;
import com.ixberix.bodyslimfacethinselfiephoto.myfavourite.MyImageViewer;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MyWorkSettingsTest extends AppTest {

    /**
     * Builds the viewer from the intent that click returns for the frmmywork button, so it starts
     * with whatever extras that button's intent carries.
     */
    MyImageViewer openMyWork() {
        return Robolectric.buildActivity(MyImageViewer.class, click(R.id.frmmywork)).setup().get();
    }

    Setting openSettings() {
        return Robolectric.buildActivity(Setting.class, click(R.id.frmsetting)).setup().get();
    }

    @Test
    public void myWorkListsSavedPhotosNewestFirstAndOpensOne() throws Exception {
        launchHome();
        File folder = new File(AppSession.defaultLocation);
        // The folder may not exist before any photo is saved; mkdirs returns false when it already
        // exists, and that result is ignored.
        folder.mkdirs();
        File older = new File(folder, "older.jpg");
        File newer = new File(folder, "newer.jpg");
        PhotoTest.writeJpeg(older, 300, 200);
        PhotoTest.writeJpeg(newer, 200, 300);
        // JPEG bytes under a .txt name; the count of 2 below means the grid is expected to skip
        // files by their name, not their content.
        PhotoTest.writeJpeg(new File(folder, "notes.txt"), 10, 10);
        // Times are in milliseconds; newer gets the later stamp, so position 0 must hold it
        // whatever order the folder lists the files in.
        older.setLastModified(1000000);
        newer.setLastModified(2000000);
        MyImageViewer viewer = openMyWork();
        GridView grid = (GridView) viewer.findViewById(R.id.grid_photos);
        assertEquals(2, grid.getCount());
        assertEquals(newer, grid.getItemAtPosition(0));
        assertEquals(View.GONE, viewer.findViewById(R.id.tv_empty).getVisibility());
        // Position 1 is older.jpg, written 300 wide by 200 high, so a full view width of 300 shows
        // the tapped file was loaded, not the first one.
        grid.performItemClick(null, 1, 1);
        ImageView full = (ImageView) viewer.findViewById(R.id.iv_full);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertEquals(300, ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth());
        // Back with the full view open only hides it; isFinishing staying false shows the activity
        // was not closed.
        viewer.onBackPressed();
        assertEquals(View.GONE, full.getVisibility());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void myWorkSaysSoWhenThereAreNoPhotos() {
        launchHome();
        // Nothing was written to the folder in this test, so the empty label must show.
        assertEquals(View.VISIBLE, openMyWork().findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void settingsStoresTheFolderThatSavesAndMyWorkUse() {
        launchHome();
        Setting setting = openSettings();
        EditText location = (EditText) setting.findViewById(R.id.et_location);
        assertEquals(AppSession.defaultLocation, location.getText().toString());
        // A folder under the app's files that does not exist yet; list() below returns non-null
        // only if the crop save created it, and a length of 1 means exactly one file landed there.
        String folder = new File(home.getFilesDir(), "mine").getPath();
        location.setText(folder);
        setting.findViewById(R.id.btn_save).performClick();
        assertTrue(setting.isFinishing());
        // A fresh home launch must read the stored folder back into AppSession.defaultLocation.
        launchHome();
        assertEquals(folder, AppSession.defaultLocation);
        // Gives the crop screen, built here with no intent, a 100 by 80 bitmap to save.
        HomeScreen.processedBitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        Robolectric.buildActivity(CropActivity.class).setup().get().findViewById(R.id.btn_done).performClick();
        assertEquals(1, new File(folder).list().length);
        assertEquals(1, ((GridView) openMyWork().findViewById(R.id.grid_photos)).getCount());
    }

    @Test
    public void settingsRefusesAnEmptyFolder() {
        launchHome();
        String before = Preferencemanager.getSaveLocation();
        Setting setting = openSettings();
        ((EditText) setting.findViewById(R.id.et_location)).setText("  ");
        // Two spaces count as empty, so the input is trimmed before the check; the toast, the
        // still-open screen and the unchanged preference and session folder show nothing was
        // stored.
        setting.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter a folder to save photos in", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
        assertEquals(before, Preferencemanager.getSaveLocation());
        assertEquals(before, AppSession.defaultLocation);
    }
}
