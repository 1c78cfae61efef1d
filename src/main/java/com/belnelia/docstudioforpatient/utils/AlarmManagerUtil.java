/*
 * Schedules and cancels a one-shot alarm that broadcasts the APPLY_TIME action, keyed by alarmId
 * as the PendingIntent request code. Scheduling also starts TimerServer. UpdateReceiver schedules
 * a new alarm each time it receives a broadcast.
 */
package com.belnelia.docstudioforpatient.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnelia.docstudioforpatient.server.TimerServer;

public class AlarmManagerUtil {
    public static AlarmManager getAlarmManager(Context ctx) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE) ;
        return am ;
    }

    public static void sendUpdateBroadcast(Context ctx , int alarmId) {
        AlarmManager am = getAlarmManager(ctx) ;

        Intent i = new Intent() ;
        i.setAction(Constants.APPLY_TIME) ;

        // Flags of 0 reuse any matching PendingIntent, and set() with a matching PendingIntent
        // replaces the earlier alarm, so one alarm exists per alarmId.
        PendingIntent pi = PendingIntent.getBroadcast(ctx, alarmId, i, 0) ;
        // RTC_WAKEUP fires at wall-clock time and wakes the device; 10 * 1000 ms puts the alarm 10
        // seconds from now.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10 * 1000, pi) ;

        // TimerServer is started on every call, right after the alarm is set.
        ctx.startService(new Intent(ctx , TimerServer.class)) ;
    }

    public static void cancelUpdateBroadcast(Context ctx , int alarmId) {
        AlarmManager am = getAlarmManager(ctx) ;

        // This intent uses the same APPLY_TIME action and request code as sendUpdateBroadcast,
        // so the two PendingIntents match.
        Intent i = new Intent() ;
        i.setAction(Constants.APPLY_TIME) ;
        PendingIntent pi = PendingIntent.getBroadcast(ctx, alarmId, i, 0) ;
        // When no alarm matches, cancel does nothing.
        am.cancel(pi);
    }

    static class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without an "alarmId" extra falls back to 0, so it schedules with request
            // code 0.
            int alarmId = intent.getIntExtra("alarmId" , 0) ;
            sendUpdateBroadcast(context , alarmId) ;
        }
    }
}
