/*
 * Keeps a single, process-wide stack of live activities. BaseActivity pushes each screen in
 * onCreate and removes it in onDestroy, and popAllActivityExceptOne finishes every other screen.
 */
package com.belnelia.docstudioforpatient.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开的界面栈
 */
public class ActivityManagement {

    private static final ActivityManagement INSTANCE = new ActivityManagement();
    private final Stack<Activity> mActivities = new Stack<>();

    public static ActivityManagement getScreenManager() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        mActivities.push(activity);
    }

    public void popActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭栈中除 cls 以外的界面
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        // Iterates over a copy, so removing entries from the stack inside the loop cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Compares exact classes, so a subclass of cls is finished as well. Every instance of
            // cls itself stays open.
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                mActivities.remove(activity);
            }
        }
    }
}
