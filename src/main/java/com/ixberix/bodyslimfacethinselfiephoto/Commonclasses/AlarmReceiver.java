/*
 * Handles the reminder broadcast. It compares the stored alarm day with today's day of the month
 * and returns early when they match. Otherwise it posts a notification that opens HomeScreen when
 * tapped and removes itself once tapped.
 */
package com.ixberix.bodyslimfacethinselfiephoto.Commonclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import java.util.Calendar;

/**
 * The daily reminder: a notification that opens the home screen, unless the app was opened today.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the day of the month is compared, not month or year. The stored default of 0 never
        // equals a Calendar day, which runs from 1 to 31, so an unset value always lets the
        // notification through.
        if (Preferencemanager.getAlarmDay() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            return;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent for every reminder
        // rather than creating a new one each time.
        PendingIntent openHome = PendingIntent.getActivity(context, 0,
                new Intent(context, HomeScreen.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.appicon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder))
                .setContentIntent(openHome)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
    }
}
