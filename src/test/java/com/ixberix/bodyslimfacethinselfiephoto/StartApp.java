/*
 * Renders the home screen to a PNG for viewing and asserts nothing. After the grid is waited for,
 * the main looper is idled 40 times, 50 ms apart, about two seconds, so work posted with delays
 * has time to run. The decor view is then laid out and drawn into a bitmap.
 */
package com.ixberix.bodyslimfacethinselfiephoto;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here, and writes its home screen to target/home.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        launchHome();
        waitForGrid();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = home.getWindow().getDecorView();
        layout(screen);
        // 720 by 1280 pixels is 360 by 640 dp at the xhdpi factor of 2, matching the Config
        // qualifiers.
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream does not create folders, so target must already exist in the working
        // directory.
        FileOutputStream out = new FileOutputStream(new File("target/home.png"));
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("home screen written to target/home.png");
    }
}
