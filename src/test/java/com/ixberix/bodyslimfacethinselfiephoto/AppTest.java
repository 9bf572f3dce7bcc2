/*
 * Robolectric base for app tests. Before each test it starts PromoServer, points
 * HomeScreen.productsUrl and baseImageUrl at it, resets static state that would otherwise carry
 * between tests, and registers MediaProvider under the MediaStore authority. After each test it
 * waits for queued AsyncTask work and stops the server. Subclasses launch HomeScreen with
 * launchHome, then drive and inspect it with click, waitForGrid, goOffline and layout.
 */
package com.ixberix.bodyslimfacethinselfiephoto;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.AppSession;
import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import promo.PromoServer;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its host does, with the promo stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected HttpServer promo;
    protected ActivityController<HomeScreen> homeController;
    protected HomeScreen home;

    @Before
    public void startPromo() throws Exception {
        promo = PromoServer.start(0);
        // The port actually bound is read back from the server's address and built into the base
        // url, so both urls point at this run's server.
        String base = "http://127.0.0.1:" + promo.getAddress().getPort() + "/";
        HomeScreen.productsUrl = base + "get_all_products.php";
        HomeScreen.baseImageUrl = base + "image/";
        // Static fields can outlive a single test in the same process, so the other list,
        // pickState and processedBitmap are reset here.
        HomeScreen.otherApps.clear();
        AppSession.pickState = 0;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        HomeScreen.processedBitmap = null;
    }

    @After
    public void stopPromo() throws Exception {
        // lets a fetch of this test end before the next one clears the lists
        FutureTask<Void> fetched = new FutureTask<Void>(() -> { }, null);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so once this empty task
        // completes, every AsyncTask queued before it has completed too. get gives up after ten
        // seconds with a TimeoutException.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched);
        fetched.get(10, TimeUnit.SECONDS);
        promo.stop(0);
    }

    /** The device's media provider: a scan hands the file Uri back as it is. */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    protected HomeScreen launchHome() {
        // Uses the same launcher intent the system would, so HomeScreen must be the package's
        // launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, post-create, resume and making the window visible, in that
        // order.
        homeController = Robolectric.buildActivity(HomeScreen.class, launch).setup();
        home = homeController.get();
        // Clears activities started during launch, so click() sees only what the click itself
        // starts.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    protected void goOffline() {
        // With a null active network, connectivity checks report no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Lets the promoted apps load and the grid lay them out. */
    protected RecyclerView waitForGrid() throws InterruptedException {
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyler_grid_ads);
        // Polls up to 400 times at 25 ms, about ten seconds, idling the main looper each time so
        // posted results are delivered. The grid is returned whether or not it has an adapter by
        // then.
        for (int i = 0; i < 400 && grid.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    protected Intent click(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    protected static void layout(View view) {
        // Measures and lays out at a fixed 720x1280 so RecyclerView creates its children without a
        // real window.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }
}
