/*
 * Receives push data messages and stores each one as an unread row in the alerts table. It then
 * flags new content in preferences and posts a notification whose tap target depends on the
 * "activity" key. A missing title, message or image link becomes an empty string, and a missing
 * date becomes the current day in dd.MM.yyyy form. When an image link is present, the notification
 * waits for Glide to deliver the bitmap; otherwise it is posted at once. onNewToken saves each new
 * token and, when an email is saved, sends the two to the server.
 */
package com.quadetec.devvanisanskrit.alerts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.pages.PagesListActivity;
import com.quadetec.devvanisanskrit.pdfs.PDFsListActivity;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;
import com.quadetec.devvanisanskrit.statistics.StatsActivity;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Recreated at the start of each callback from the application context.
     */
    public MyPersonalData personalData;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Context context = getApplicationContext();
        personalData = new MyPersonalData(context);
        String title, message, dated, imageLink, activity, link;
        // getOrDefault(key, null) returns null both for a missing key and for a key mapped to
        // null, so both cases take the fallback.
        if (remoteMessage.getData().getOrDefault("title", null) == null) {
            title = "";
        } else {
            title = remoteMessage.getData().getOrDefault("title", null);
        }

        if (remoteMessage.getData().getOrDefault("message", null) == null) {
            message = "";
        } else {
            message = remoteMessage.getData().getOrDefault("message", null);
        }


        if (remoteMessage.getData().getOrDefault("dated", null) == null) {
            // A fixed English locale keeps the dd.MM.yyyy text the same whatever the device locale
            // is. The list shows this text as it is.
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
            Date date = new Date();
            System.out.println(dateFormat.format(date));
            dated = dateFormat.format(date);
        } else {
            dated = remoteMessage.getData().getOrDefault("dated", null);
        }
        if (remoteMessage.getData().getOrDefault("imglink", null) == null) {
            imageLink = "";
        } else {
            imageLink = remoteMessage.getData().getOrDefault("imglink", null);
        }
        if (remoteMessage.getData().getOrDefault("activity", null) != null) {
            activity = remoteMessage.getData().getOrDefault("activity", null);
        } else {
            activity = "";
        }
        // Unlike the other keys, link has no fallback, so the row's link column can be NULL. The
        // adapter turns that into an empty string when it binds the row.
        link = remoteMessage.getData().getOrDefault("link", null);

        SQLiteOpenHelper alertSqliteHelperClass = new AlertSqliteHelperClass(MyFirebaseMessagingService.this);
        SQLiteDatabase database = alertSqliteHelperClass.getWritableDatabase();
        // Only five columns are written: type stays NULL and AUTOINCREMENT assigns _id. status "0"
        // makes the list show the new label.
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("message", message);
        contentValues.put("link", link);
        contentValues.put("dated", dated);
        contentValues.put("status", "0");
        // Exceptions from the insert are logged and ignored, so the notification is still posted.
        try {
            database.insert("alerts", null, contentValues);
        } catch (Exception ignored) {
            Log.d("MIK", "");
        }
        alertSqliteHelperClass.close();
        // Set on every message, whether or not the row was stored.
        personalData.saveString("catnewdata", "1");

        Log.d("MIK", "" + activity);

            PreferenceManager.getDefaultSharedPreferences(personalData.context).getBoolean("notisound", false);
            String channelId = getString(R.string.default_notification_channel_id);
            // A sound plays only when the notisound preference is true. Otherwise a null sound URI
            // goes to the builder.
            Uri defaultSoundUri = PreferenceManager.getDefaultSharedPreferences(personalData.context).getBoolean("notisound", false) ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : null;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            int notificationId = (int) System.currentTimeMillis() / 1000;

            // Channels exist from API 26 on. Creating a channel whose id already exists keeps that
            // channel's settings, so this runs on every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(AlertUtils.createChannel(channelId, getString(R.string.default_notification_channel_id)));
            }

            // With an image, the notification is posted only after the bitmap loads. If the load
            // fails, it is posted without the image.
            if (!imageLink.equals("")) {
                // Glide.with on a service binds the request to the application lifecycle rather
                // than to a screen.
                RequestManager manager = Glide.with(MyFirebaseMessagingService.this);
                RequestBuilder<Bitmap> builder = manager.asBitmap().load(imageLink);
                builder.into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The callback uses the title, message, sound, id and activity captured
                        // above. The PendingIntent is built only once the load has finished.
                        showNotification(notificationManager, channelId, title, message, bitmap, defaultSoundUri, createPendingIntent(activity), notificationId);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        showNotification(notificationManager, channelId, title, message, null, defaultSoundUri, createPendingIntent(activity), notificationId);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            } else {
                showNotification(notificationManager, channelId, title, message, null, defaultSoundUri, createPendingIntent(activity), notificationId);
            }


    }

    @Override
    public final void onNewToken(String firebaseTokenId) {
        personalData = new MyPersonalData(getApplicationContext());
        personalData.saveString("uid", firebaseTokenId);
        String email = personalData.getPrefString("email");
        if (!email.equals("")) {
            // encodeBase64 runs twice, the second time on the first result, and that output is
            // sent with the token.
            String encodedEmail = personalData.encodeBase64(email);
            personalData = new MyPersonalData(getApplicationContext());
            encodedEmail = personalData.encodeBase64(encodedEmail);

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> tokenUpdateCall = apiInterface.firebaseTokenUpdate(firebaseTokenId, encodedEmail);
            // The response body is only read through and failures are ignored, so nothing waits on
            // the result of this update.
            tokenUpdateCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });

        }

    }

    /**
     * With a bitmap, the image is both the large icon and the expanded big picture, and
     * bigLargeIcon(null) hides the large icon when expanded. Without one, BigTextStyle lets the
     * message expand. Both kinds are removed when tapped.
     */
    public final void showNotification(NotificationManager notificationManager, String channelId, String title, String message, Bitmap bitmap, Uri soundUri, PendingIntent pendingIntent, Integer notificationId) {
        Notification notification;
        if (bitmap != null) {
            notification = new NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setLargeIcon(bitmap)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null))
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                    .setContentTitle(title)

                    .setContentText(message)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent)
                    .build();
        }
        // Posting with an id that is already shown replaces that notification instead of adding a
        // second one.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Maps the "activity" key to a target screen. "update" and "smile" both open
     * PagesListActivity, but "smile" adds a typevalue extra. "home" and any unlisted value,
     * including the empty string, open the alert list.
     */
    public final PendingIntent createPendingIntent(String activity) {
        Intent theIntent;
        switch (activity) {
            case "pdf":
                theIntent = new Intent(this, PDFsListActivity.class);

                break;
            case "stats":
                theIntent = new Intent(this, StatsActivity.class);

                break;
            case "update":
                theIntent = new Intent(this, PagesListActivity.class);

                break;
            case "home":
                theIntent = new Intent(this, AlertListActivity.class);

                break;
            case "smile":
                theIntent = new Intent(this, PagesListActivity.class);
                theIntent.putExtra("typevalue", "smile");

                break;
            default:
                theIntent = new Intent(this, AlertListActivity.class);
        }

        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK makes the
        // tap land on a fresh stack. FLAG_UPDATE_CURRENT then swaps in the newest intent for a
        // matching request code, so a second "smile" message updates the first one's
        // PendingIntent.
        theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // One request code per activity value, so "smile" and "update" do not share one PendingIntent.
        return PendingIntent.getActivity(
                this,
                activity.hashCode(),
                theIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

    }
}
