// Stand-in for the ad SDK (no ad service here): no network, every load succeeds at once.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {
    /**
     * Ignores both arguments and shows no ads.
     */
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
