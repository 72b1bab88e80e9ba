/*
 * Runs as a foreground service whose ongoing notification opens ScreenCaptureAssistantActivity
 * when tapped. Binding the service and starting it both promote it to the foreground with the same
 * notification id, 17, and the same channel id, "alirtc_push". On Android O and later the channel
 * is created before a notification that uses it is built or posted. Creating a channel again with
 * an existing id leaves the existing channel in place, so the repeated creation in
 * buildNotification and onStartCommand does no harm. Destroying the service takes it out of the
 * foreground and removes its notification.
 */
package com.alivc.rtc.share;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alivc.rtc.storage.AlivcLog;
import com.aliyun.allinone.R;

public class ForegroundService extends Service {

    public Notification buildNotification() {
        Intent nfIntent = new Intent(ForegroundService.this, ScreenCaptureAssistantActivity.class);

        PendingIntent pendingIntent;
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
        // there, while older versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        int mSmallIcon;

        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        Bitmap mLargeIcon;

        // The app's own icon resource id serves as both icons. If decoding it gives null, a
        // zero-byte bitmap, or throws, both icons switch to the library's ic_launcher drawable.
        mSmallIcon = getApplicationContext().getApplicationInfo().icon;
        try {
            mLargeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), mSmallIcon);
            if (null == mLargeIcon || mLargeIcon.getByteCount() == 0) {
                AlivcLog.error("ForegroundService", "Couldn't load icon from icon of applicationInfo, use android default");
                mSmallIcon = R.drawable.ic_launcher;
                mLargeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), mSmallIcon);
            }
        } catch (Exception e) {
            mSmallIcon = R.drawable.ic_launcher;
            mLargeIcon = BitmapFactory.decodeResource(getApplicationContext().getResources(), mSmallIcon);
        }

        // On O and later a notification is only shown if its channel exists, so the channel is
        // registered before the builder is given its channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("alirtc_push", "alirtc_push",NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }

        // A builder failure is only logged, and build still runs with whatever fields were set
        // before the exception.
        try {
            builder.setContentIntent(pendingIntent)
                    .setLargeIcon(mLargeIcon)
                    .setTicker("push stream...")
                    .setContentTitle("AliRTC")
                    .setSmallIcon(mSmallIcon)
                    .setContentText("push stream...")
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setPriority(Notification.PRIORITY_HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId("alirtc_push");
            }
        } catch (Exception e) {
            AlivcLog.error("ForegroundService", "build exception msg:" + e.getMessage());
        }

        Notification notification = builder.build();
        // Assigning defaults directly replaces the DEFAULT_VIBRATE set on the builder with
        // DEFAULT_SOUND alone. The ongoing and no-clear flags keep the user from swiping the
        // notification away.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;

        return notification;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        AlivcLog.info("ForegroundService", "onBind()");
        // Binding alone is enough to put the service in the foreground. The returned plain Binder
        // exposes no methods.
        startForeground(17, buildNotification());
        return new Binder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification posted under id 17.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("alirtc_push", "alirtc_push",NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
        }

        Notification notification = buildNotification();
        // The notification is posted and then used for startForeground under the same id 17, so
        // one notification entry is updated rather than two being shown.
        mNotificationManager.notify(17, notification);
        startForeground(17, notification);
        return super.onStartCommand(intent, flags, startId);
    }

}
