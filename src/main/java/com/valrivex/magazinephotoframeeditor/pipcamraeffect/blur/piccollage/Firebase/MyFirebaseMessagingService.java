/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications.
 * onMessageReceived forwards any message with a non-empty data map to sendNotification. That
 * method reads the "type" entry and dispatches to one of four builders; a missing or unrecognised
 * type posts nothing. Three builders fetch the "icon" image with getBitmapFromURL inside the
 * message callback and place it in custom RemoteViews layouts, while the text builder uses the
 * standard title and text fields. Each builder creates the channel whose id is the app_name string
 * on Android O and later, then posts under a random id.
 */
package com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.R;
import com.valrivex.magazinephotoframeeditor.pipcamraeffect.blur.piccollage.activity.SplashActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("onMessageReceived", "true");

        // A message whose data map is empty is dropped here and produces no notification from this
        // method.
        if (remoteMessage.getData().size() > 0) {
            sendNotification(remoteMessage);
        }
    }


    private void sendNotification(RemoteMessage message) {
        // Type names are compared ignoring case, so "app promotion" reaches appnotification just
        // as "App Promotion" does.
        String type = message.getData().get("type");
        if (type == null) {
            return;
        }

        if(type.equalsIgnoreCase("Banner App Promotion")){
            bannerappnotification(message);
        }else if(type.equalsIgnoreCase("App Promotion")){
            appnotification(message);
        }else if(type.equalsIgnoreCase("Text")){
            textnotification(message);
        }else if(type.equalsIgnoreCase("Banner Notification")){
            bannernotification(message);
        }

    }


    /**
     * Both views use the notification_large layout. The collapsed view hides the title and shows
     * only the downloaded image, the expanded view shows the image plus the "title" text, and a
     * tap opens the payload's "url".
     */
    private void bannerappnotification(RemoteMessage message) {
        // getBitmapFromURL blocks until the download finishes and returns null when it fails with
        // an IOException.
        Bitmap bigLayoutBitmap = getBitmapFromURL(message.getData().get("icon"));

        // All four builders use the app_name string as the channel id, so every notification from
        // this service lands in one channel.
        String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);
        //notification layout object
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_large);
        notificationLayout.setViewVisibility(R.id.tv_title, View.GONE);
        notificationLayout.setImageViewBitmap(R.id.iv_image, bigLayoutBitmap);

        //expand layout object
        RemoteViews expandedNotificationLayout = new RemoteViews(getPackageName(), R.layout.notification_large);
        expandedNotificationLayout.setImageViewBitmap(R.id.iv_image, bigLayoutBitmap);
        expandedNotificationLayout.setTextViewText(R.id.tv_title, message.getData().get("title"));


        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Tapping opens the payload's "url" in whichever app handles ACTION_VIEW for it. A payload
        // without one still posts its notification.
        if (message.getData().get("url") != null) {
            intent.setData(Uri.parse(message.getData().get("url")));
        }
        // With request code 0, an intent that matches an earlier one, including its data, reuses
        // that PendingIntent and FLAG_UPDATE_CURRENT refreshes it. Intents with different "url"
        // data get separate PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        // DecoratedCustomViewStyle wraps the custom layouts in the system header. setContent
        // supplies the collapsed view and setCustomBigContentView supplies the expanded view.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                        .setSmallIcon(R.drawable.notification_icon)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setCustomBigContentView(expandedNotificationLayout)
                        .setContent(notificationLayout)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel with an id that already
        // exists does not add a second one, so calling this for every message keeps a single
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A random id gives each message its own notification instead of replacing the last one;
        // only two equal random values would overwrite each other.
        notificationManager.notify(new Random().nextInt(), notification);


    }




    /**
     * The collapsed view uses notification_small and the expanded view uses notification_logo.
     * Both show the downloaded icon with the "title" and "text" entries, and a tap opens the
     * payload's "url" when it has one.
     */
    private void appnotification(RemoteMessage message) {

        Bitmap bigLayoutBitmap = getBitmapFromURL(message.getData().get("icon"));

        String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);
        //notification layout object
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_small);
        notificationLayout.setTextViewText(R.id.tv_title2, message.getData().get("title"));
        notificationLayout.setTextViewText(R.id.tv_sub2, message.getData().get("text"));
        notificationLayout.setImageViewBitmap(R.id.imageView2, bigLayoutBitmap);


        //expand layout object
        RemoteViews expandedNotificationLayout = new RemoteViews(getPackageName(), R.layout.notification_logo);
        expandedNotificationLayout.setImageViewBitmap(R.id.imageView2, bigLayoutBitmap);
        expandedNotificationLayout.setTextViewText(R.id.tv_title2, message.getData().get("title"));
        expandedNotificationLayout.setTextViewText(R.id.tv_sub2, message.getData().get("text"));

        // Without a "url" entry the intent carries no data.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (message.getData().get("url") != null) {
            intent.setData(Uri.parse(message.getData().get("url")));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                        .setSmallIcon(R.drawable.notification_icon)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setContent(notificationLayout)
                        .setCustomBigContentView(expandedNotificationLayout)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(new Random().nextInt(), notification);

    }




    /**
     * Builds the same two layouts as appnotification, but ignores any "url" and opens
     * SplashActivity on tap.
     */
    private void bannernotification(RemoteMessage message) {

        Bitmap bigLayoutBitmap = getBitmapFromURL(message.getData().get("icon"));

        String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);
        //notification layout object
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_small);
        notificationLayout.setTextViewText(R.id.tv_title2, message.getData().get("title"));
        notificationLayout.setTextViewText(R.id.tv_sub2, message.getData().get("text"));
        notificationLayout.setImageViewBitmap(R.id.imageView2, bigLayoutBitmap);

        //expand layout object
        RemoteViews expandedNotificationLayout = new RemoteViews(getPackageName(), R.layout.notification_logo);
        expandedNotificationLayout.setImageViewBitmap(R.id.imageView2, bigLayoutBitmap);
        expandedNotificationLayout.setTextViewText(R.id.tv_title2, message.getData().get("title"));
        expandedNotificationLayout.setTextViewText(R.id.tv_sub2, message.getData().get("text"));

        // An explicit intent naming SplashActivity, so every banner notification opens the app
        // itself.
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), getString(R.string.app_name))
                        .setSmallIcon(R.drawable.notification_icon)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setContent(notificationLayout)
                        .setCustomBigContentView(expandedNotificationLayout)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(new Random().nextInt(), notification);

    }


    /**
     * Posts a plain notification with no image download. It shows the "title" and "text" entries,
     * plays the default notification sound and opens SplashActivity on tap.
     */
    private void textnotification(RemoteMessage message) {
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        // With flags 0, a PendingIntent that already exists for this same SplashActivity intent is
        // returned as it is.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,0);
        String NOTIFICATION_CHANNEL_ID = getString(R.string.app_name);
        // Sound and PRIORITY_MAX take effect only before Android O; from O onward the channel
        // created below, at IMPORTANCE_DEFAULT, decides how the notification alerts.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setContentTitle(message.getData().get("title"))
                        .setContentText(message.getData().get("text"))
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(notificationSound)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(new Random().nextInt(), notificationBuilder.build());

    }


    /**
     * Opens a connection to the given address, reads the whole response body and decodes it with
     * BitmapFactory. decodeStream returns null when the bytes are not a decodable image, and an
     * IOException also yields null. Because it is public and static, other classes can call it
     * directly. It blocks its calling thread for the whole download.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
