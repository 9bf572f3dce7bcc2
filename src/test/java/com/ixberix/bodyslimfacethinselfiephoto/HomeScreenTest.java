/*
 * Tests HomeScreen's launch and menu: sizing relative to the screen, the daily 21:00 reminder, and
 * the share, rate and more-apps intents. It also covers the promoted-app lists filtered and
 * ordered from the local promo server, an empty grid when that server is down, and the offline
 * Back dialog whose negative button keeps the app open. Each test starts HomeScreen through
 * AppTest.launchHome.
 */
package com.ixberix.bodyslimfacethinselfiephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class HomeScreenTest extends AppTest {

    @Test
    public void startShowsTheMenuAndSetsTheDailyReminder() {
        launchHome();
        int width = home.getResources().getDisplayMetrics().widthPixels;
        // Sizes scale from a 720-pixel-wide design: on a 1080-wide screen, 300 design pixels
        // become 450.
        assertEquals(width * 300 / 720, home.findViewById(R.id.frmOpenCamera).getLayoutParams().width);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The reminder must fire at 21:00 local time and repeat daily.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
    }

    @Test
    public void shareOffersTheAppsStoreLink() {
        launchHome();
        Intent chooser = click(R.id.frmShareWithFriends);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Slim Photo"));
        // The shared text must end with the store query for this package, so it links to the
        // running app whatever its id.
        assertTrue(text.endsWith("details?id=" + home.getPackageName()));
    }

    @Test
    public void rateUsOpensTheAppsStorePage() {
        launchHome();
        assertEquals("market://details?id=" + home.getPackageName(), click(R.id.frmRateUs).getDataString());
    }

    @Test
    public void moreAppsOpensTheDevelopersPage() {
        launchHome();
        assertTrue(click(R.id.frmmoreapp).getDataString().endsWith("developer?id=SlimPhotoLab"));
    }

    @Test
    public void promotedAppsSkipThisAndInstalledAppsAndPutSponsoredFirst() throws Exception {
        // Registers a package as installed so the test can check that the promoted lists leave it
        // out.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.demo.installed";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        launchHome();
        RecyclerView grid = waitForGrid();
        // Expects three featured entries with the sponsored one first, and one other entry.
        assertEquals("Sponsor Studio", HomeScreen.featuredApps.get(0).get("appname"));
        assertEquals(3, HomeScreen.featuredApps.size());
        assertEquals(1, HomeScreen.otherApps.size());
        assertEquals("Music Player", HomeScreen.otherApps.get(0).get("appname"));
        layout(grid);
        // Laid out at 720x1280, the grid creates all three featured tiles, and the first tile's
        // label matches the first list entry.
        assertEquals(3, grid.getChildCount());
        assertEquals("Sponsor Studio", ((TextView) grid.getChildAt(0).findViewById(R.id.appname_gridview_ads)).getText());
        // Tapping the first tile must open that entry's store url.
        grid.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.demo.sponsor&hl=en",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void unreachablePromoServerLeavesAnEmptyGrid() throws Exception {
        // Stopping the server before launch makes the fetch fail. The grid still gets an adapter,
        // but with no items, and the screen stays open.
        promo.stop(0);
        launchHome();
        RecyclerView grid = waitForGrid();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backOfflineAsksAndNoStays() {
        launchHome();
        // Offline, Back shows a confirmation dialog instead of leaving right away.
        goOffline();
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal take effect before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }
}
