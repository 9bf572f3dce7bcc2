package com.ixberix.bodyslimfacethinselfiephoto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        String base = "http://127.0.0.1:" + promo.getAddress().getPort() + "/";
        HomeScreen.productsUrl = base + "get_all_products.php";
        HomeScreen.baseImageUrl = base + "image/";
        HomeScreen.otherApps.clear();
        HomeScreen.appNames.clear();
        HomeScreen.appPackageNames.clear();
        HomeScreen.appUrls.clear();
        AppSession.pickState = 0;
    }

    @After
    public void stopPromo() {
        promo.stop(0);
    }

    protected HomeScreen launchHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        homeController = Robolectric.buildActivity(HomeScreen.class, launch).setup();
        home = homeController.get();
        return home;
    }

    protected void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Lets the promoted apps load and the grid lay them out. */
    protected RecyclerView waitForGrid() throws InterruptedException {
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recyler_grid_ads);
        for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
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
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }
}
