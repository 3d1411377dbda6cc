/*
 * Runs once per process before any activity. It stores itself in a static field, opens the three
 * greenDAO helpers, initialises the toast and permission libraries, and then registers itself for
 * lifecycle callbacks. From then on, each created activity is appended to mActivityList and
 * removed again when it is destroyed, so the list holds the live screens in creation order.
 */
package com.alnonix.xyewu.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alnonix.xyewu.Bean.SQL.AutoBeanSqlUtil;
import com.alnonix.xyewu.Bean.SQL.DateBeanSqlUtil;
import com.alnonix.xyewu.Bean.SQL.HistoryBeanSqlUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application: opens the stores and sets up the libraries, and keeps the open activities so
 * that exit can close them all.
 */
public class MyApp extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Until onCreate sets this field, getInstance returns null and getContext throws a
     * NullPointerException.
     */
    private static MyApp mMyApp;
    private List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return mMyApp;
    }

    public static Context getContext() {
        return mMyApp.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        AutoBeanSqlUtil.getInstance().initDbHelp(this);
        DateBeanSqlUtil.getInstance().initDbHelp(this);
        HistoryBeanSqlUtil.getInstance().initDbHelp(this);
        ToastUtil.init(this);
        YYPerUtils.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Closes every open screen of the app.
     */
    public void exit() {
        // Iterates over a copy, so removals by onActivityDestroyed cannot change the list being
        // looped over. finish only asks the activity to close, and each activity leaves the list
        // once it is actually destroyed.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityList.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
