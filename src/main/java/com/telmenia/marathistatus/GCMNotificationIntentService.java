/*
 * Handles Google Cloud Messaging intents handed over by the wakeful receiver. Error and
 * deleted-message intents only post a notification. A data message waits about fifteen seconds and
 * posts a notification; when its id is non-zero, it also stores the text through
 * DataBaseHelper.addMsg and raises the "cat_<t>" unread count that the description screen lowers.
 * The finally block releases the wake lock however the handling inside it ends.
 */
package com.telmenia.marathistatus;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMNotificationIntentService extends IntentService {

    public GCMNotificationIntentService() {
        // The string names the service's worker thread.
        super("GcmIntentService");

    }

    static int count = 0;
    /**
     * Static, so it keeps the last counted value between intents; the id 0 path reuses it without
     * advancing it, which gives 0 in a fresh process.
     */
    static int notificationCount = 0;
    SharedPreferences sp;

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        try {
            // An intent with no extras does nothing except release the wake lock.
            if (!extras.isEmpty()) {
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    sendNotification("Send error: " + extras.toString(),"","0");
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    sendNotification("Deleted messages on server: " + extras.toString(),"","0");
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                    // Three 5-second sleeps run on the worker thread; an interrupt only cuts the
                    // current sleep short, and the loop goes on.
                    for (int i = 0; i < 3; i++) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {}
                    }
                    sendNotification("" + extras.get("m"),""+extras.get("t"),""+extras.get("i") );

                    sp = getSharedPreferences("news", Context.MODE_PRIVATE);
                    // t and i must hold integer strings; a parse failure throws out of the method,
                    // and the finally block still releases the wake lock.
                    int cat = Integer.parseInt(extras.getString("t"));
                    int id = Integer.parseInt(extras.getString("i"));
                    String msg = extras.getString("m");

                    if(id != 0) {
                        // The count is read before the insert and written after it, e.g. 2 becomes
                        // 3.
                        int c = sp.getInt("cat_" + cat, 0);

                        DataBaseHelper db = new DataBaseHelper(getApplicationContext());
                        Log.e("GE", id + cat + msg);
                        db.addMsg(id, msg, cat);

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("cat_" + cat, c+1);
                        editor.commit();
                    }
                }
            }
        } finally {
            // Releases the wake lock taken when the receiver started this intent, also when
            // handling throws.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * id is the message id and must parse as an integer; the send-error and deleted branches
     * pass "0", which notifies without counting.
     */
    private void sendNotification(String msg,String type, String id) {

        NewMessageNotification notification = new NewMessageNotification();
        // Id 0 notifies without advancing the "co" counter. Otherwise the counter is raised, and
        // "ss" equal to 1 in the "silent" preferences selects notifySilently.
        if(Integer.parseInt(id)==0){
            notification.notifySilently(getApplicationContext(), msg, notificationCount,Integer.parseInt(id));
        }else{

            // The counter persists in the "count" preferences, so numbering continues across
            // restarts: a stored 7 gives notification number 8.
            sp = getSharedPreferences("count",Context.MODE_PRIVATE);
            notificationCount = sp.getInt("co",0);
            notificationCount = notificationCount + 1;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("co",notificationCount);
            editor.commit();
            sp = getSharedPreferences("silent", Context.MODE_PRIVATE);
            if(sp.getInt("ss",0)==1) {
                notification.notifySilently(getApplicationContext(), msg, notificationCount,Integer.parseInt(id));
            }else{
                notification.notify(getApplicationContext(), msg, notificationCount,Integer.parseInt(id));
            }
        }

    }


}
