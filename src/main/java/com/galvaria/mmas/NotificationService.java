/*
 * Polls the server for notifications once a minute and shows each new one at most once while it is
 * stored. Creating the service runs mHandlerTask at once, and the task reposts itself on mHandler
 * after every pass. Each pass first deletes stored NotiModel rows whose delete date is before
 * today. When online, it then fetches the list and, for every id not yet in Realm, saves a row and
 * posts a notification. All Realm work goes through the shared MainApplication.realm, so the
 * application's onCreate must have run first.
 */
package com.galvaria.mmas;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.galvaria.mmas.api.MainServices;
import com.galvaria.mmas.api.Mainapi;
import com.galvaria.mmas.gson.Noti;
import com.galvaria.mmas.gson.Notis;
import com.galvaria.mmas.model.NotiModel;
import com.galvaria.mmas.util.Const;
import com.galvaria.mmas.util.Helper;

import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationService extends Service {
    /**
     * 60,000 ms, so one minute between passes.
     */
    private static final int INTERVAL = 1000 * 60 * 1;
    final Handler mHandler = new Handler();
    RealmResults<NotiModel> rNotis;
    final static String GROUP_KEY_EMAILS = "group_key_emails";
    /**
     * Only year, month and day are read, so stored dates land at midnight, and parse ignores any
     * text after the date part.
     */
    final SimpleDateFormat  formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The repost sits in finally, so the next pass is scheduled even when NotificationProcess
     * throws. Because the fetch is asynchronous, the delay counts from when the request is queued,
     * not from its reply.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            try {
                NotificationProcess();
            } finally {
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
        }
    };
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
         // The first pass runs synchronously during creation; later ones come from the repost.
         mHandlerTask.run();
    }

    /**
     * Deletes every row whose delete date is strictly before today's midnight: on the 10th a row
     * due the 9th goes, while one due the 10th stays. clear() on the results removes the objects
     * from Realm and has to sit inside a transaction.
     */
    private void NotiCronJobs(){
        RealmResults<NotiModel> Oldnotis = MainApplication.realm.where(NotiModel.class).lessThan("delete", CurrentDate()).findAll();
        MainApplication.realm.beginTransaction();
        Oldnotis.clear();
        MainApplication.realm.commitTransaction();
    }

    /**
     * Returns null when the text does not match yyyy-MM-dd, so the NotiModel date setters can
     * receive null.
     */
    private Date parseDate(String date) {
        Date newDate = null;
        try {
            newDate = formatter.parse(date);
        } catch (ParseException e) {}
        return newDate;
    }

    /**
     * Formatting now and parsing it back drops the time: 15:30 today becomes 00:00 today in the
     * default time zone.
     */
    private Date CurrentDate(){
        Date todayDate = null;
        try {
            todayDate = formatter.parse(formatter.format(new Date()));
        } catch (ParseException e) {}
        return todayDate;
    }

    private void NotificationProcess() {
        NotiCronJobs();
        if(Helper.checkInternetConnection(getApplicationContext())){
            Call<Notis> call = Mainapi.createService(Const.MainUrl, MainServices.class).getNoti();
            call.enqueue(new Callback<Notis>() {
                @Override
                public void onResponse(Call<Notis> call, Response<Notis> response) {
                    // Only a status of yes in the meta map lets the list through; any other value
                    // ignores the whole reply.
                    if(response.body().getNoti_meta().get("status").equals("yes")){
                        List<Noti> notis = response.body().getNotiList();
                        Iterator<Noti> itrNoti = notis.iterator();
                        while(itrNoti.hasNext()){
                            Noti notiGson = itrNoti.next();
                            // An id counts as new only when no row has it, so an id is saved and
                            // shown again only after NotiCronJobs has removed its row.
                            rNotis = MainApplication.realm.where(NotiModel.class).equalTo("id", notiGson.getNoti_id()).findAll();
                            if(rNotis.size()==0){
                                // Each new item gets its own transaction, and its notification is
                                // posted only after the row is committed.
                                MainApplication.realm.beginTransaction();
                                NotiModel rNoti = MainApplication.realm.createObject(NotiModel.class);
                                rNoti.setId(notiGson.getNoti_id());
                                rNoti.setNoti_type(notiGson.getNoti_type());
                                rNoti.setNoti_body(notiGson.getNoti_body());
                                rNoti.setPost_id(notiGson.getNoti_post());
                                rNoti.setStart(parseDate(notiGson.getStart()));
                                rNoti.setDelete(parseDate(notiGson.getDelete()));
                                rNoti.setCreated_at(parseDate(notiGson.getCreated_at()));
                                rNoti.setUpdated_at(parseDate(notiGson.getUpdated_at()));
                                MainApplication.realm.commitTransaction();
                                showNotification(notiGson.getNoti_id(), notiGson.getNoti_type(), notiGson.getNoti_body(), notiGson.getNoti_post());
                            }

                        }
                    }
                }
                @Override
                public void onFailure(Call<Notis> call, Throwable t) {
                    Log.d("NOTI ErROr", t.toString());
                }
            });
        }
    }

    /**
     * Sets the common icon, color, title, text and sound, then picks the target by noti_type.
     * noti_details opens DetailPosts with the post id and the body as title, noti_general opens
     * MainActivity, and noti_latest opens DetailList with key 0. Any other type posts no
     * notification. Posting under noti_id replaces an earlier notification with the same id.
     */
    private void showNotification(int noti_id, String noti_type, String noti_body, int noti_post){
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setAutoCancel(true);
        mBuilder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        mBuilder.setContentTitle("Post Reader");
        mBuilder.setContentText(noti_body);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(soundUri);
        if(noti_type.equals("noti_details")){
            Bundle args = new Bundle();
            args.putInt("post_id", noti_post);
            args.putString("title", noti_body);
            Intent notiDetailIntent = new Intent(getApplicationContext(), DetailPosts.class);
            notiDetailIntent.putExtras(args);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
            stackBuilder.addParentStack(DetailPosts.class);
            stackBuilder.addNextIntent(notiDetailIntent);
            // Using noti_id as the request code keeps each detail notification's own extras: ids
            // 11 and 12 for posts 3 and 8 each open their own post, instead of both being updated
            // to post 8.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(noti_id, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(noti_id, mBuilder.build());
        }else if(noti_type.equals("noti_general")){
            Bundle args = new Bundle();
            Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
            resultIntent.putExtras(args);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 is shared, which is harmless here because this intent never carries
            // varying extras.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(noti_id, mBuilder.build());
        }else if(noti_type.equals("noti_latest")){
            Bundle args = new Bundle();
            args.putInt("key", 0);
            args.putString("title", "Latest Updates");
            Intent latestIntent = new Intent(this, DetailList.class);
            latestIntent.putExtras(args);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(DetailList.class);
            stackBuilder.addNextIntent(latestIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(noti_id, mBuilder.build());
        }

    }


}
