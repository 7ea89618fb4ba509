/*
 * Forwards every incoming push broadcast to GCMNotificationIntentService by pointing the same
 * intent at that service, so the extras of the push reach the service as they came.
 */
package com.telmenia.marathistatus;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives pushed messages and hands them, under a wake lock, to GCMNotificationIntentService,
 * which releases the lock when it is done.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName service = new ComponentName(context.getPackageName(),
                GCMNotificationIntentService.class.getName());
        startWakefulService(context, intent.setComponent(service));
        // Reports success back to the ordered broadcast once the service has been started.
        setResultCode(Activity.RESULT_OK);
    }
}
