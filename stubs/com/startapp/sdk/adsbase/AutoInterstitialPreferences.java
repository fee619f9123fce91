/*
 * Stand-in for StartApp's AutoInterstitialPreferences. Ad services are not rebuilt here.
 */
package com.startapp.sdk.adsbase;

/**
 * Only records the count given; no ads are scheduled.
 */
public class AutoInterstitialPreferences {
    int activitiesBetweenAds;

    public AutoInterstitialPreferences setActivitiesBetweenAds(int activitiesBetweenAds) {
        this.activitiesBetweenAds = activitiesBetweenAds;
        return this;
    }
}
