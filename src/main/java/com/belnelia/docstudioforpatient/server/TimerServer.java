/*
 * Runs a once-per-second countdown as a started service and broadcasts the seconds left. Each
 * onStartCommand reads the applyId list from the intent, cancels any running timer, resets time to
 * 1800 and schedules a TimerTask. The task decrements time and sends an APPLY_TIME broadcast
 * carrying time and applyId, and it stops its own timer at zero. time and applyId are shared
 * between the main thread and the Timer thread, and onDestroy cancels the current timer.
 */
package com.belnelia.docstudioforpatient.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.belnelia.docstudioforpatient.dao.DBHelper;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.rentania.Apply;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimerServer extends Service {
    private DBHelper dbHelper;
    /**
     * Seconds left; 1800 one-second ticks put the final broadcast about 30 minutes after a start.
     */
    private int time = 1800;
    /**
     * Keeps the value from an earlier start when the service is restarted with a null intent, and
     * goes out with every tick.
     */
    private List<Apply> applyId;
    /**
     * Kept so that a later start or onDestroy can cancel the running countdown.
     */
    private Timer countdownTimer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("return");
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtils.d("intentstartId");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("intentintentstartId");
        // The intent is null when the system restarts the service, so the extra is only read
        // when an intent is present.
        if (intent != null) {
            applyId = (List<Apply>) intent.getSerializableExtra("applyId");
        }
        dbHelper = DBHelper.getInstance(this);
        // Cancelling first keeps a restart from leaving two tasks decrementing the same time
        // field.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        time = 1800;
        //开启定时器
        final Timer timer = new Timer();
        countdownTimer = timer;
        // The first tick comes after 10 ms and then every 1000 ms, so the first broadcast carries
        // 1799 and the 1800th carries 0.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //剩余时间减一
                time--;
                Intent intent = new Intent();
                LogUtils.d("APPLY_TIME");
                // Once time reaches zero the timer is cancelled and a final broadcast carries 0.
                if (time <= 0) {
                    // 倒计时结束关闭定时器
                    timer.cancel();
                    intent.putExtra("time", 0);
                } else {
                    intent.putExtra("time", time);
                }
                intent.putExtra("applyId", (Serializable) applyId);
                intent.setAction("APPLY_TIME");
                sendBroadcast(intent);
            }
        }, 10, 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 退出销毁
     */
    @Override
    public void onDestroy() {
        // Stops further APPLY_TIME broadcasts once the service is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
