/*
 * Stand-in for AdMob's InterstitialAd, only a field type here. Ad services are not rebuilt here.
 */
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
