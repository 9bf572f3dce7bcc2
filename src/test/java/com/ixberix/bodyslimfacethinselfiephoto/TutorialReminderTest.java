/*
 * Tests the first-run tutorial and the daily reminder. The tutorial check starts HomeScreen twice
 * in one test, so it relies on state that the first start leaves behind. The reminder check fires
 * the alarm the home screen scheduled and idles the main looper so the work it posts runs, then
 * counts the notifications posted.
 */
package com.ixberix.bodyslimfacethinselfiephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;
import com.ixberix.bodyslimfacethinselfiephoto.Commonclasses.Preferencemanager;
import com.ixberix.bodyslimfacethinselfiephoto.Tutorial.IntroActivity;
import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

public class TutorialReminderTest extends AppTest {

    @Test
    public void firstLaunchShowsTheTutorialOnlyOnce() {
        HomeScreen first = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The first start opens IntroActivity; the second start in the same test opens nothing, so
        // the first must record that the tutorial was shown.
        assertEquals(IntroActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        HomeScreen second = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void tutorialPagesThroughItsStepsAndSkipLeaves() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        TextView step = (TextView) intro.findViewById(R.id.tv_step);
        // Each string of intro_steps must show in turn while the screen stays open, and next is
        // pressed once per step, so the press on the last step finishes the screen.
        for (String text : intro.getResources().getStringArray(R.array.intro_steps)) {
            assertEquals(text, step.getText().toString());
            assertFalse(intro.isFinishing());
            intro.findViewById(R.id.btn_next).performClick();
        }
        assertTrue(intro.isFinishing());
        // A fresh intro finishes on skip straight from its first step.
        IntroActivity skipped = Robolectric.buildActivity(IntroActivity.class).setup().get();
        skipped.findViewById(R.id.btn_skip).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void reminderIsPostedOnlyWhenTheAppWasNotOpenedThatDay() {
        launchHome();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE));
        // The app was opened in this test, so firing the scheduled alarm must post nothing.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.size());
        // After the stored alarm day is replaced with 0, the same alarm posts exactly one
        // reminder.
        Preferencemanager.setAlarmDay(0);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
        Notification reminder = notifications.getAllNotifications().get(0);
        // getSavedIntent reads the intent wrapped in the reminder's PendingIntent, which must open
        // HomeScreen.
        assertEquals(HomeScreen.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
