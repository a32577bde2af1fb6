package com.lannovio.store.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.lannovio.R;
import com.lannovio.communication.GeneralCommunication;
import com.lannovio.store.SplashActivity;

import unnamed.ConnectivityTaskStarter;

/**
 *  ConnectionChangedReceiver
 *          Starts a delayed task when a connectivity change is received.
 **/
public class ConnectionChangedReceiver extends BroadcastReceiver {

    public GeneralCommunication communication = new GeneralCommunication(GeneralCommunication.CURRENT_VERSION, "fa");

    /**
     *  showNotification
     *          Show a notification in the status bar
     *  @param context
     *  @param text notification text
     *  @param when notification time
     **/
    public static void showNotification(Context context, String text, long when) {

        /* Notification builder */
        CharSequence contentTitle = context.getResources().getString(R.string.app_name);
        CharSequence contentText = text;
        Intent notificationIntent = new Intent(context, SplashActivity.class);
        // Brings back the splash screen if it is already on top, instead of stacking another one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.drawable.app_icon, "", when);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // No sound is played.
        notification.sound = null;

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

        // The id is fixed, so each call replaces the earlier notification rather than adding a new
        // one.
        mNotificationManager.notify(1010, notification);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        /*
         * Delay for 5 seconds before handling the connectivity change
         */
        new Handler().postDelayed(new ConnectivityTaskStarter(this, context), 5000);
    }


}
