// Stand-in for the ad SDK (no ad service here): no network, every load succeeds at once.
package com.facebook.ads;

public class NativeAd {
    public enum MediaCacheFlag { ALL }
}
