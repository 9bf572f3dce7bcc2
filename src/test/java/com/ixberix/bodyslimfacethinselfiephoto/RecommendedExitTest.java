/*
 * Tests the recommended-apps screen and the exit screen, which both show app entries in a
 * RecyclerView whose first name must be Sponsor Studio. The tests that read names call waitForGrid
 * first; the offline test instead expects a toast and no screen. firstName lays the list out
 * before reading it, because a RecyclerView has no child views until it is measured and laid out.
 */
package com.ixberix.bodyslimfacethinselfiephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.AdScreen;
import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;
import com.ixberix.bodyslimfacethinselfiephoto.recommaned.ScrollableTabsActivity1;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class RecommendedExitTest extends AppTest {

    static String firstName(RecyclerView apps) {
        layout(apps);
        return ((TextView) apps.getChildAt(0).findViewById(R.id.appname_gridview_ads)).getText().toString();
    }

    /**
     * Back on the home screen starts the exit screen; that intent is taken off the home screen and
     * the exit screen is built from it.
     */
    AdScreen exit() {
        home.onBackPressed();
        return Robolectric.buildActivity(AdScreen.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void recommendedShowsBothTabsAndATapOpensTheStore() throws Exception {
        launchHome();
        waitForGrid();
        ScrollableTabsActivity1 tabs = Robolectric.buildActivity(ScrollableTabsActivity1.class,
                click(R.id.frmrecomand)).setup().get();
        RecyclerView apps = (RecyclerView) tabs.findViewById(R.id.recycler_apps);
        assertEquals("Sponsor Studio", firstName(apps));
        // One laid-out child per entry in HomeScreen.featuredApps.
        assertEquals(HomeScreen.featuredApps.size(), apps.getChildCount());
        apps.getChildAt(0).performClick();
        // A tap opens the app's store page as a web link carrying its package id and hl=en.
        assertEquals("https://play.google.com/store/apps/details?id=com.demo.sponsor&hl=en",
                shadowOf(tabs).getNextStartedActivity().getDataString());
        // The other tab reuses the same RecyclerView, so apps is passed to firstName again and
        // laid out afresh.
        tabs.findViewById(R.id.tab_other).performClick();
        assertEquals("Music Player", firstName(apps));
    }

    @Test
    public void recommendedOfflineSaysSoAndOpensNothing() {
        launchHome();
        goOffline();
        home.findViewById(R.id.frmrecomand).performClick();
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backOnlineOpensTheExitScreenWhoseNoReturnsAndYesCloses() throws Exception {
        launchHome();
        waitForGrid();
        AdScreen exit = exit();
        assertEquals("Sponsor Studio", firstName((RecyclerView) exit.findViewById(R.id.recycler_apps)));
        // No finishes only the exit screen and leaves the process alive, so a second back press is
        // needed to open another exit screen.
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        exit = exit();
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
        // Yes finishes the screen and kills this process, which ShadowProcess records by pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
