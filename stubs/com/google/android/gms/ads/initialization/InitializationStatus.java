/*
 * Stand-in for AdMob's InitializationStatus. Ad services are not rebuilt here.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
