/*
 * Stand-in for StartApp's StartAppAd: it keeps what it is given and shows no ad. Ad services are
 * not rebuilt here.
 */
package com.startapp.sdk.adsbase;

/**
 * Only records these calls; no splash or interstitial ad is ever shown.
 */
public class StartAppAd {
    static boolean splashDisabled;
    static AutoInterstitialPreferences autoInterstitialPreferences;

    public static void disableSplash() {
        splashDisabled = true;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        autoInterstitialPreferences = preferences;
    }
}
