/*
 * Stand-in for the StartApp SDK: it keeps what it is given. Ad services are not rebuilt here.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * init only stores its arguments and contacts no ad service.
 */
public class StartAppSDK {
    static String appId;
    static boolean returnAdsEnabled;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
        StartAppSDK.returnAdsEnabled = returnAdsEnabled;
    }
}
