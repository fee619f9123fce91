/*
 * Stand-in for AdMob's LoadAdError. Ad services are not rebuilt here.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
