/*
 * Gallery of saved photos. onCreate lists the .jpg, .jpeg and .png files in
 * AppSession.defaultLocation, sorts them newest first by last-modified time, and shows them in a
 * grid of square thumbnails a third of the screen wide. A tap decodes the same file near screen
 * width into an overlay ImageView, and Back hides that overlay before leaving. Both sizes go
 * through decode(), which downsamples with BitmapScaler.
 */
package com.ixberix.bodyslimfacethinselfiephoto.myfavourite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.AppSession;
import com.ixberix.bodyslimfacethinselfiephoto.wrpimage.BitmapScaler;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The saved photos, newest first; a tap shows one full size.
 */
public class MyImageViewer extends Activity implements AdapterView.OnItemClickListener {
    ImageView fullImage;
    int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_image_viewer);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        fullImage = (ImageView) findViewById(R.id.iv_full);
        File[] photos = new File(AppSession.defaultLocation).listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // Lower-casing the name first lets IMG.JPG match as well.
                String lower = name.toLowerCase();
                return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
            }
        });
        // listFiles returns null when the folder is missing or unreadable. An empty array keeps
        // the sort and the adapter working and makes the empty message visible.
        if (photos == null) {
            photos = new File[0];
        }
        Arrays.sort(photos, new Comparator<File>() {
            public int compare(File a, File b) {
                // Passing b before a gives descending order, newest first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        findViewById(R.id.tv_empty).setVisibility(photos.length == 0 ? View.VISIBLE : View.GONE);
        GridView grid = (GridView) findViewById(R.id.grid_photos);
        grid.setOnItemClickListener(this);
        // Resource id 0 is passed because getView builds its own ImageView and never inflates a
        // layout.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused, but its bitmap is replaced on every bind.
                ImageView thumb = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                thumb.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 3, screenWidth / 3));
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every bind decodes the file again, sampled to about a third of the screen width.
                thumb.setImageBitmap(decode(getItem(position), screenWidth / 3));
                return thumb;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fullImage.setImageBitmap(decode((File) parent.getItemAtPosition(position), screenWidth));
        fullImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While the overlay is showing, Back only hides it; a second Back leaves the screen.
        if (fullImage.getVisibility() == View.VISIBLE) {
            fullImage.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The same size is used for width and height, so the sample factor keeps both sides at least
     * that size.
     */
    Bitmap decode(File photo, int size) {
        try {
            return BitmapScaler.decodeScaledBitmap(this, Uri.fromFile(photo), size, size);
        } catch (IOException e) {
            // A file that cannot be opened gives a null bitmap, which leaves the ImageView blank
            // instead of ending the screen.
            return null;
        }
    }
}
