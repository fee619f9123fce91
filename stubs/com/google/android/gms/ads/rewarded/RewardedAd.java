/*
 * Stand-in for AdMob's RewardedAd, only a field type here. Ad services are not rebuilt here.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAd {
}
