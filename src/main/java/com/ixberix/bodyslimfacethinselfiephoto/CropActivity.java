/*
 * Crop screen. CropView draws HomeScreen.processedBitmap at its natural size with a white frame
 * outline the user drags. Done cuts the framed pixels out, writes them as a JPEG into
 * AppSession.defaultLocation, sets AppSession.pickState to 1 and returns RESULT_OK. The bitmap
 * must be set before this activity starts, because the view reads its size in its constructor.
 */
package com.ixberix.bodyslimfacethinselfiephoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.AppSession;
import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picked photo with a crop frame the user drags; Done saves the framed part.
 */
public class CropActivity extends Activity implements View.OnClickListener {
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropView = new CropView(this, HomeScreen.processedBitmap);
        ((FrameLayout) findViewById(R.id.crop_area)).addView(cropView);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The frame is kept in bitmap pixels, so it serves directly as the source rectangle for
        // createBitmap.
        Rect frame = cropView.frame;
        Bitmap cropped = Bitmap.createBitmap(cropView.bitmap, frame.left, frame.top,
                frame.width(), frame.height());
        File folder = new File(AppSession.defaultLocation);
        // mkdirs() also creates missing parent folders. Its result is ignored; a folder that
        // cannot be made shows up as the IOException below.
        folder.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(
                    new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg"));
            // JPEG at quality 95 out of 100.
            cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_LONG).show();
            // On failure the screen stays open and pickState is left unchanged, so the home screen
            // sees no new photo.
            return;
        }
        AppSession.pickState = 1;
        setResult(RESULT_OK);
        finish();
    }

    static class CropView extends View {
        final Bitmap bitmap;
        // the crop frame in the bitmap's pixels
        final Rect frame;
        final Paint paint = new Paint();
        float lastX, lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            // The frame starts centred, three quarters of the bitmap in each direction. For an
            // 800x600 bitmap it spans left 100, top 75, right 700, bottom 525.
            frame = new Rect(width / 8, height / 8, width / 8 + width * 3 / 4, height / 8 + height * 3 / 4);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The bitmap is drawn at the origin without scaling, so a view pixel equals a bitmap
            // pixel and touch coordinates line up with the frame.
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawRect(frame, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only MOVE events shift the frame. Its size never changes; each move adds the
            // finger's travel since the previous event to its corner.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int left = frame.left + (int) (event.getX() - lastX);
                int top = frame.top + (int) (event.getY() - lastY);
                // Clamps the corner so the frame stays inside the bitmap. With an 800-wide bitmap
                // and a 600-wide frame, left is held between 0 and 200.
                frame.offsetTo(Math.max(0, Math.min(bitmap.getWidth() - frame.width(), left)),
                        Math.max(0, Math.min(bitmap.getHeight() - frame.height(), top)));
                invalidate();
            }
            // The last position is recorded on every event, DOWN included, so the first MOVE
            // measures from where the finger landed.
            lastX = event.getX();
            lastY = event.getY();
            // Returning true claims the gesture, so the view keeps receiving the moves that
            // follow.
            return true;
        }
    }
}
