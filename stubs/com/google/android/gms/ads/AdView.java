/*
 * Stand-in for AdMob's AdView: an empty view whose load answers later on the main thread, loaded
 * when an ad unit id is set, else failed. Ad services are not rebuilt here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** No ad is drawn, so the view takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Never requests an ad: any non-empty unit id counts as loaded, while AdMob fetches over
        // the network and may fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (adUnitId != null && !adUnitId.isEmpty()) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(new LoadAdError());
        });
    }
}
