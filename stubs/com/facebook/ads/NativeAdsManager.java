// Stand-in for the ad SDK (no ad service here): no network, every load succeeds at once.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The cache flag is ignored.
     */
    public void loadAds(NativeAd.MediaCacheFlag flag) {
        listener.onAdsLoaded();
    }
}
