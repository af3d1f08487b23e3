/*
 * Builds a PendingIntent that opens LoginActivity and posts it as an auto-cancelling notification
 * under id 1. It then stops itself in the same call. Because the id is fixed, each new start
 * replaces any reminder still showing instead of adding another.
 */
package eu.torlerel.spacetablayoutdemo.wvmp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.zouhair.viewers.R;

/**
 * Started every 48 hours by the alarm PagerTabsActivity sets: posts one notification inviting the
 * user back, which opens LoginActivity, then stops.
 */
public class AlarmReceiver extends Service
{
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across starts, updating
        // its extras rather than creating a new one.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, LoginActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.lock_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
        // The work is finished synchronously, so the service stops at once; START_NOT_STICKY keeps
        // it from being recreated if it is killed.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service is only started.
        return null;
    }
}
