package com.alnonix.xyewu.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The phone's details, read from the system.
 */
public class PhoneUtil {

    /**
     * The device's user id: Settings.Secure.ANDROID_ID (apps may no longer read the real IMEI).
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
