package com.alnonix.xyewu.AD;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's settings and the network check, with a plain stand-in for the ad network: showAD
 * shows no ad and hands straight on to the listener.
 */
public class ADSDK {

    /**
     * When set, actions run without a chance of an ad first.
     */
    public static boolean mIsGDT = false;

    /**
     * The store channel this build is for.
     */
    public static String nowCheckVersion = "HW";

    /**
     * The address of the agreement pages, without a trailing slash; this machine.
     */
    public static String HOST = "http://127.0.0.1:8080";

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Stand-in: no ad is shown; the listener hears false at once.
     */
    public void showAD(Context context, boolean isWeb, OnADFinishListener listener) {
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isWeb);
    }
}
